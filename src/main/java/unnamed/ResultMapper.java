package unnamed;

import kotlin.collections.EmptyList;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Turns a successful response into a result chosen by kind: 0 builds a comments page, 1 reads a
 * posted or edited comment, and any other kind returns only the parsed status.
 */
public final class ResultMapper implements Action {
    public final int kind;
    public final RecipeCommentRepository owner;
    public final SuccessResult input;

    public ResultMapper(RecipeCommentRepository recipeCommentRepository, SuccessResult successResult, int i) {
        this.kind = i;
        this.owner = recipeCommentRepository;
        this.input = successResult;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;

        SuccessResult result = this.input;
        RecipeCommentRepository recipeCommentRepository = this.owner;
        switch (i) {

            case 0: {
                CommentParser commentParser = recipeCommentRepository.session;
                String text = (String) result.value;
                text.getClass();
                String payload = TextUtils2.trim(text).toString();

                // The wrapper is removed from the outside in, so ";" goes before ")". For example,
                // ({"html":"x"}); becomes {"html":"x"}. At most one of each character is stripped.
                payload = TextUtils2.removeSuffix(payload, ";");
                payload = TextUtils2.removePrefix(payload, "(");
                payload = TextUtils2.removeSuffix(payload, ")");

                // A blank payload skips JSON parsing and goes straight to the raw-text scan.
                if (TextUtils2.isBlank(payload)) {
                    payload = null;
                }

                String extractedHtml = null;
                if (payload != null) {
                    Object htmlResult;
                    try {
                        // Anything thrown here becomes a Failure, and a null or blank "html" value
                        // counts as missing. Either way the raw-text scan below is used instead.
                        JsonNode htmlNode = (JsonNode) Singletons.parseJson(payload).asObject().content.get("html");
                        if (htmlNode != null) {
                            String htmlValue = htmlNode.contentOrNull();
                            if (htmlValue != null && !TextUtils2.isBlank(htmlValue)) {
                                htmlResult = htmlValue;
                            } else {
                                htmlResult = null;
                            }
                        } else {
                            htmlResult = null;
                        }
                    } catch (Throwable e) {
                        htmlResult = new Failure(e);
                    }
                    extractedHtml = (String) (htmlResult instanceof Failure ? null : htmlResult);
                }

                String html;
                if (extractedHtml != null) {
                    html = extractedHtml;
                } else {
                    // The raw text is kept when the scan finds no closing quote, so an
                    // unterminated value yields the whole response and not a partial one.
                    html = text;

                    // Ручной разбор строкового значения поля "html" в исходном ответе
                    int idx = TextUtils2.indexOf(text, "\"html\"", 0, false, 6);
                    if (idx != -1) {
                        int colonIdx = TextUtils2.indexOfChar(text, ':', idx, 4);
                        if (colonIdx != -1) {
                            int startQuote = TextUtils2.indexOfChar(text, '"', colonIdx + 1, 4);
                            if (startQuote != -1) {
                                StringBuilder sb = new StringBuilder();
                                boolean escaping = false;
                                for (int i2 = startQuote + 1; i2 < text.length(); i2++) {
                                    char c = text.charAt(i2);

                                    if (escaping) {
                                        char c2 = c;
                                        switch (Character.toLowerCase(c2)) {
                                            case 'r':
                                                c = '\r';
                                                break;
                                            case '\\':
                                                c = '\\';
                                                break;
                                            case 't':
                                                c = '\t';
                                                break;
                                            case '\"':
                                                c = '\"';
                                                break;
                                            case 'n':
                                                c = '\n';
                                                break;
                                            case '/':
                                                c = '/';
                                                break;
                                            default:
                                                c = c2;
                                                break;
                                        }
                                        sb.append(c);
                                        escaping = false;
                                    } else if (c == '\\') {
                                        escaping = true;
                                    } else if (c == '\"') {
                                        // Only an unescaped quote ends the value. An escaped quote
                                        // was already appended above.
                                        html = sb.toString();
                                        break;
                                    } else {
                                        sb.append(c);
                                    }
                                }
                            }

                        }
                    }

                }

                // Создаём пустой документ для разбора HTML комментариев
                Document doc2 = new Document("https://www.povarenok.ru/", 0);
                Element html2 = doc2.F("html");
                html2.F("head");
                html2.F("body");

                Element root = doc2.V();

                // The response is parsed with root as the context element, and the context tag
                // decides the tokeniser's starting state.
                HtmlTreeBuilder treeBuilder = new HtmlTreeBuilder();
                treeBuilder.t(new StringReader(html), "https://www.povarenok.ru/", new DocumentParser(treeBuilder));
                treeBuilder.m = HtmlTreeBuilderState.Initial;
                treeBuilder.z = true;

                Tag tag = root.g;
                String tagName = tag.f;
                String baseUri = treeBuilder.f_2;

                treeBuilder.r = new Element(tag, baseUri, null);
                treeBuilder.r.e().a(root.e());

                if (root.x() != null) {
                    treeBuilder.d.o = root.x().o;
                }

                Tag tag2 = treeBuilder.r.g;
                // The special states apply only to HTML-namespace tags. A script tag in the SVG
                // namespace starts in Data instead.
                boolean isHtml = "http://www.w3.org/1999/xhtml".equals(tag2.c);
                TokeniserState originalState = tag2.h();
                // Falls back to Data when the tag gives no state of its own.
                if (originalState == null) {
                    originalState = TokeniserState.Data;
                }

                tagName.getClass();

                switch (tagName) {
                    case "template":
                        if (isHtml) {
                            originalState = TokeniserState.Data;
                            treeBuilder.K(HtmlTreeBuilderState.InTemplate);
                        }
                        break;
                    case "script":
                        if (isHtml) {
                            originalState = TokeniserState.ScriptData;
                            break;
                        } else if ("http://www.w3.org/2000/svg".equals(tag2.c)) {
                            originalState = TokeniserState.Data;
                        }
                        break;
                    case "plaintext":
                        if (isHtml) {
                            originalState = TokeniserState.PLAINTEXT;
                        }
                        break;
                    default:
                        break;
                }

                treeBuilder.c.o(originalState);

                Document passedRoot = treeBuilder.d;
                Element currentEl = treeBuilder.r;
                passedRoot.E(currentEl);

                Element treeResetRoot = treeBuilder.r;
                ArrayList op = treeBuilder.e;
                op.add(treeResetRoot);

                treeBuilder.O();

                // Takes the first FormElement on the chain that starts at root, if there is one.
                for (Node child = root; child != null; child = child.c) {
                    if (child instanceof FormElement) {
                        treeBuilder.q = (FormElement) child;
                        break;
                    }
                }

                if (isHtml && tagName.equals("noscript")) {
                    treeBuilder.l(treeBuilder.r);
                }


                treeBuilder.Q();

                // Извлекаем узлы из дерева
                Element rootEl = treeBuilder.r;
                List childNodes;
                if (rootEl != null) {
                    // Соседние узлы контекстного элемента переносятся внутрь него
                    Element parent = rootEl.c;
                    List siblings;
                    if (parent == null) {
                        siblings = Collections.EMPTY_LIST;
                    } else {
                        ArrayList parentChildren = (ArrayList) parent.l();
                        // Nodes are compared by identity, so only the context element itself is
                        // excluded.
                        ArrayList others = new ArrayList<>(parentChildren.size() - 1);
                        for (Object child : parentChildren) {
                            if (child != rootEl) {
                                others.add(child);
                            }
                        }
                        siblings = others;
                    }
                    if (!siblings.isEmpty()) {
                        treeBuilder.r.Q(siblings);
                    }
                    childNodes = treeBuilder.r.i();
                } else {
                    childNodes = treeBuilder.d.i();
                }
                // Вставляем их в body

                root.Q(childNodes);


                // Without a #comments_tree element, the whole root is searched for comments.
                Element commentsTree = ElementSelector.selectFirst(doc2, "#comments_tree");
                Element commentsRoot = commentsTree != null ? (Element) commentsTree : doc2.V();
                String text1 = commentsRoot.U();
                text1.getClass();

                // The phrase means "No comments yet". When the text contains it, the parser is
                // skipped and an empty list is used.
                List cl = TextUtils2.contains(text1, "Пока нет комментариев", true)
                        ? EmptyList.INSTANCE
                        : CommentParser.parseComments(commentsRoot, null);

                // This is also true when the parser runs but finds nothing.
                boolean isEmpty = cl.isEmpty();

                ArrayList allLinks = ElementSelector.select(doc2, "a[href], a[onclick]");
                allLinks.getClass();

                ArrayList<Integer> pages = new ArrayList<>();
                for (Object element : allLinks) {
                    Element link = (Element) element;
                    String text2 = link.U();
                    text2.getClass();
                    String lineText = TextUtils2.trim(text2).toString();

                    // Link text is lower-cased with Russian rules so the word checks below match
                    // capitalised Cyrillic.
                    Locale locale = Locale.forLanguageTag("ru");
                    locale.getClass();
                    lineText = lineText.toLowerCase(locale);
                    lineText.getClass();

                    // A non-blank onclick takes precedence over href. A link that matched a[href]
                    // alone still reads its href.
                    String href = link.c("onclick");
                    if (TextUtils2.isBlank(href)) {
                        href = link.c("href");
                    }

                    href.getClass();
                    // Examples: "?page=3" gives 3, "page/4" gives 4, and "commentsPage(12, 5)"
                    // gives 5. The whole match is dropped and the first non-blank group wins.
                    Pattern pattern = new Pattern("page[=/](\\d+)|page=(\\d+)|commentsPage\\([^,]+,\\s*(\\d+)\\)");
                    PatternMatcher matchResult = pattern.find(href);

                    Integer foundPage;
                    if (matchResult != null) {
                        List<String> groups = matchResult.groupValues();
                        String nonEmptyGroup = null;
                        for (Object group : ListUtils.dropFirst(groups)) {
                            if (!TextUtils2.isBlank((String) group)) {
                                nonEmptyGroup = (String) group;
                                break;
                            }
                        }

                        foundPage = null;
                        if (nonEmptyGroup != null) {
                            foundPage = NumberParser.toIntOrNull(nonEmptyGroup);
                        }
                    } else {
                        foundPage = null;
                    }

                    // A link is counted only if its text contains "след" (next) or "дальше"
                    // (further), or contains any digit. Links that carry a page number but have
                    // unrelated text are ignored.
                    if (foundPage != null && (TextUtils2.contains(lineText, "след", false) || TextUtils2.contains(lineText, "дальше", false) || new Pattern("\\d+").containsMatchIn(lineText))) {
                        pages.add(foundPage);
                    }
                }

                // The highest number wins. Links to 2, 3 and a "next" link to 4 give 4. With no
                // candidates the result is null.
                Integer nextPage = (Integer) ListUtils.maxOrNull(pages);

                return new CommentsPage(cl, isEmpty, nextPage);
            }

            case 1: {
                CommentStatusParser commentStatusParser = recipeCommentRepository.parser;
                String text = (String) result.value;
                text.getClass();
                // A recognised status short-circuits, and the JSON and regex paths run only when
                // it is null.
                Object parsedStatus = CommentStatusParser.parseStatus(text);

                if (parsedStatus != null)
                    return parsedStatus;

                String payload = TextUtils2.trim(text).toString();
                payload = TextUtils2.removeSuffix(payload, ";");
                payload = TextUtils2.removePrefix(payload, "(");
                payload = TextUtils2.removeSuffix(payload, ")");

                // Trimming a second time lets whitespace just inside the parentheses still parse
                // as JSON.
                payload = TextUtils2.trim(payload).toString();

                Object idObj;
                Object htmlObj;

                Object resultFile;
                try {
                    resultFile = Singletons.parseJson(payload).asObject();

                } catch (Throwable e) {
                    resultFile = new Failure(e);
                }

                // On a parse failure json is null, so both lookups below yield null and the regex
                // fallback runs.
                JsonObjectNode json = (JsonObjectNode) (resultFile instanceof Failure ? null : resultFile);

                if (json != null) {
                    try {
                        JsonNode element = (JsonNode) json.content.get("id");
                        if (element != null)
                            idObj = element.longOrNull();
                        else
                            idObj = null;
                    } catch (Throwable e) {
                        idObj = new Failure(e);
                    }
                } else
                    idObj = null;

                Long id = (Long) (idObj instanceof Failure ? null : idObj);

                if (json != null) {
                    try {
                        JsonNode element = (JsonNode) json.content.get("html");
                        if (element != null)
                            htmlObj = element.contentOrNull();
                        else
                            htmlObj = null;
                    } catch (Throwable e) {
                        htmlObj = new Failure(e);
                    }
                } else
                    htmlObj = null;

                String html = (String) (htmlObj instanceof Failure ? null : htmlObj);

                // Either an id or a non-blank html is enough. The result may therefore carry an id
                // with null or blank html.
                if (id != null || (html != null && !TextUtils2.isBlank(html)))
                    return new EditCommentResult(id, html, null);

                PatternMatcher idMatcher = CommentStatusParser.idPattern.find(payload);

                String idString = null;
                if (idMatcher != null) {
                    List<String> groups = idMatcher.groupValues();
                    // Group 1 holds the id digits. A match without that group leaves the id null.
                    String value = (String) ListUtils.getOrNull(1, groups);
                    if (value != null)
                        idString = value;
                }

                id = null;
                if (idString != null)
                    id = NumberParser.toLongOrNull(idString);

                String escapedHtml = null;
                // Patterns are tried in list order and the first one with a group 1 wins, so
                // reordering the list changes which html is taken.
                for (Object patternObj : CommentStatusParser.htmlPatterns) {
                    PatternMatcher matcher = ((Pattern) patternObj).find(payload);
                    String result_ = null;
                    if (matcher != null) {
                        List<String> groups = matcher.groupValues();
                        String value = (String) ListUtils.getOrNull(1, groups);
                        if (value != null)
                            result_ = value;
                    }

                    if (result_ != null) {
                        escapedHtml = result_;
                        break;
                    }
                }

                // The replacements run in this order, with the double backslash handled last.
                if (escapedHtml != null) {
                    escapedHtml = TextReplacer.replace(escapedHtml, "\\\"", "\"", false);  // Двойные кавычки
                    escapedHtml = TextReplacer.replace(escapedHtml, "\\'", "'", false);   // Одинарные кавычки
                    escapedHtml = TextReplacer.replace(escapedHtml, "\\/", "/", false);   // Слеши
                    escapedHtml = TextReplacer.replace(escapedHtml, "\\n", "\n", false);  // Переводы строк
                    escapedHtml = TextReplacer.replace(escapedHtml, "\\r", "\r", false);  // Возвраты каретки
                    escapedHtml = TextReplacer.replace(escapedHtml, "\\\\", "\\", false);
                }

                // Uses the same acceptance rule as the JSON path.
                if (id != null || (escapedHtml != null && !TextUtils2.isBlank(escapedHtml)))
                    return new EditCommentResult(id, escapedHtml, null);

                // Reached only when neither JSON nor regex produced an id or non-blank html.
                return new ErrorResult2(new ErrorInfo("Unexpected comment response", null, AuthError.ParseError, null, null, null, null, 122));
            }

            // This may return null when the status parser recognises nothing.
            default: {
                CommentStatusParser commentStatusParser2 = recipeCommentRepository.parser;
                String response1 = (String) result.value;
                return CommentStatusParser.parseStatus(response1);
            }
        }
    }

}
