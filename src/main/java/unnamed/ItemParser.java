/*
 * Turns a parsed jsoup page into app data, choosing the job by the mode fixed at construction.
 * Mode 0 reads rubric options from a drop-down. Mode 1 reads the comment form's posting details.
 * Any other mode reads recipe cards. Every CSS selector, attribute, constant and regex comes from
 * the SelectorBag, with a built-in default when the bag has none. parse is the entry point. It
 * hands modes 0 and other to parseItems, and handles mode 1 itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.jvm.functions.Function1;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class ItemParser implements PageParser {
    public final int mode; // 0 = rubric list, 1 = comment form, other = recipe list

    public ItemParser(int mode) {
        this.mode = mode;
    }

    /**
     * Returns rubrics for mode 0 and recipe items for any other value. A mode of 1 passed here
     * falls to the recipe branch, because only parse routes mode 1 to the form reader.
     */
    public List parseItems(Document doc, String baseUrl, SelectorBag selectors) {
        switch (this.mode) {
            case 0: {
                String rubricSelector = selectors.getString("rubric_select", "select[onchange*=changeBookCat], select[onchange*=gotoCat]");
                String optionSelector = selectors.getString("rubric_option", "option");
                String idAttr = selectors.getAttribute("rubric_id", "value");
                String skipValue = selectors.getConstant("skip_value", "all");

                // Only the first matching drop-down is read. With none, a single placeholder
                // rubric with id -1 stands for the whole list.
                Element select = ElementSelector.selectOne(doc, rubricSelector);
                if (select == null) {
                    return Singletons.singletonList(new CookbookRubric("Общий список", -1));
                } else {
                    List options = ElementSelector.selectAll(select, optionSelector);
                    List destination = new ArrayList();
                    for (Object item : options) {
                        Element option = (Element) item;
                        String value = option.attr(idAttr);
                        CookbookRubric rubric = null;
                        // Options whose id attribute equals the skip constant are dropped, as are
                        // ids that NumberParser cannot turn into an Integer. For example, with the
                        // defaults, value="all" and value="abc" are both skipped, and value="12"
                        // becomes rubric 12 with its trimmed option text.
                        if (!value.equals(skipValue)) {
                            Integer intId = NumberParser.parse(value);
                            if (intId != null) {
                                String text = option.text();
                                rubric = new CookbookRubric(TextUtils2.trim(text).toString(), intId);
                            }
                        }

                        if (rubric != null)
                            destination.add(rubric);
                    }

                    // When every option was filtered out, the caller still gets the single id -1
                    // placeholder, so the result is never an empty list.
                    if (destination.isEmpty())
                        return Singletons.singletonList(new CookbookRubric("Общий список", -1));

                    return destination;
                }
            }
            default: {
                // These selectors are read once, before the article loop, so each article reuses
                // the same strings and compiled id pattern.
                String articleSelector = selectors.getString("recipe_article", "article.item-bl");
                String footerSelector = selectors.getString("footer", ".article-footer");
                String titleSelector = selectors.getString("title_link", "h1 a, h2 a, h3 a");
                String hrefAttr = selectors.getAttribute("title_link", "href");
                String imgSelector = selectors.getString("image", ".m-img img");
                String descSelector = selectors.getString("description_fallback", "p");
                String breadcrumbSelector = selectors.getString("breadcrumbs", ".article-breadcrumbs");
                String authorLinkSelector = selectors.getString("author", "a.user-link");
                String authorHrefAttr = selectors.getAttribute("author", "href");
                String ratingSelector = selectors.getString("rating", ".i-up");
                String likesSelector = selectors.getString("likes", ".i-likes");
                String commentsSelector = selectors.getString("comments", ".i-comments");
                String stepsSelector = selectors.getString("has_steps", ".rt-step");
                String videoSelector = selectors.getString("has_video", ".rt-video");
                String timeSelector = selectors.getString("date_time", ".i-time");
                String idFromHrefPattern = selectors.getPattern("recipe_id", "/show/(\\d+)/");

                Pattern idExtractPattern = new Pattern(idFromHrefPattern);
                List articles = ElementSelector.selectAll(doc, articleSelector);
                List rawItems = new ArrayList();

                for (Object articleObj : articles) {
                    Element article = (Element) articleObj;

                    Element titleElement = ElementSelector.selectOne(article, titleSelector);

                    RecipeItem item = null;
                    // An article becomes an item only when it has a title link with non-blank
                    // trimmed text and a non-blank link attribute. Otherwise item stays null and
                    // the article is dropped at the end of the loop.
                    if (titleElement != null) {
                        String title = TextUtils2.trim(titleElement.text()).toString();
                        if (TextUtils2.isBlank(title))
                            title = null;

                        if (title != null) {
                            String linkRaw = ElementUtils.attr(titleElement, hrefAttr);
                            if (!TextUtils2.isBlank(linkRaw)) {
                                Element footerElement = ElementSelector.selectOne(article, footerSelector);
                                Element authorElement;
                                // The author link is looked up inside the footer first. If there
                                // is no footer, or no author link in it, the whole article is
                                // searched.
                                if (footerElement == null || (authorElement = ElementSelector.selectOne(footerElement, authorLinkSelector)) == null) {
                                    authorElement = ElementSelector.selectOne(article, authorLinkSelector);
                                }

                                // description: first child of the breadcrumbs block, else the fallback selector
                                Elements breadcrumbs = ElementSelector.selectAll(article, breadcrumbSelector);
                                Element firstCrumb = (Element) ListUtils.first(breadcrumbs);
                                Element descElement;
                                // The description comes from the first child element of the first
                                // breadcrumbs block. If that is missing, the fallback selector
                                // inside the article is used.
                                if (firstCrumb == null || (descElement = firstCrumb.firstElementChild()) == null) {
                                    descElement = ElementSelector.selectOne(article, descSelector);
                                }

                                RichText descRich = null;
                                if (descElement != null) {
                                    descRich = HtmlTextExtractor.extractText(descElement, false);
                                    // Extracted text that is blank counts as no description, so
                                    // descRich stays null and the item carries no rich text.
                                    if (descRich.isBlank())
                                        descRich = null;
                                }

                                // Without rich text, the plain description is read straight from
                                // the article using the fallback selector.
                                String cleanDesc = descRich != null ? descRich.toPlainText() : ElementUtils.text(article, descSelector);

                                // The id is pulled from the raw link with the recipe_id pattern.
                                // With the default pattern, a link containing /show/123/ gives
                                // 123. A link that does not match is passed to RecipeItem as
                                // whatever extractId returns.
                                Integer recipeId = ElementUtils.extractId(linkRaw, idExtractPattern);
                                String imageUrl = ElementUtils.imageSrc(article, imgSelector);

                                // Time, rating, likes and comments counts are read only from
                                // inside the footer. Without a footer they are all null.
                                String timeStr = footerElement != null ? ElementUtils.text(footerElement, timeSelector) : null;

                                String authStr = null;
                                if (authorElement != null) {
                                    String authText = authorElement.text();
                                    if (authText != null) {
                                        String tr = TextUtils2.trim(authText).toString();
                                        if (!TextUtils2.isBlank(tr))
                                            authStr = tr;
                                    }
                                }

                                // The profile link is kept only when the author element exists and
                                // its attribute is not blank.
                                String profileStr = null;
                                if (authorElement != null) {
                                    String prof = ElementUtils.attr(authorElement, authorHrefAttr);
                                    if (!TextUtils2.isBlank(prof))
                                        profileStr = prof;
                                }

                                String ratingStr = footerElement != null ? ElementUtils.text(footerElement, ratingSelector) : null;
                                String likesStr = footerElement != null ? ElementUtils.text(footerElement, likesSelector) : null;
                                String commentsStr = footerElement != null ? ElementUtils.text(footerElement, commentsSelector) : null;
                                String ratingStr2 = footerElement != null ? ElementUtils.text(footerElement, ratingSelector) : null;

                                // Breadcrumb labels come from links inside the breadcrumbs
                                // selector, built by appending " a" to it. Blank labels are
                                // skipped and page order is kept.
                                List crumbElements = ElementSelector.selectAll(article, breadcrumbSelector.concat(" a"));
                                List crumbsList = new ArrayList();
                                for (Object crumbObj : crumbElements) {
                                    Element crumb = (Element) crumbObj;
                                    String cText = TextUtils2.trim(crumb.text()).toString();
                                    if (!TextUtils2.isBlank(cText)) {
                                        crumbsList.add(cText);
                                    }
                                }

                                // Steps and video are flags only: one matching element anywhere in
                                // the article is enough to set them.
                                boolean hasSteps = ElementSelector.selectOne(article, stepsSelector) != null;
                                boolean hasVideo = ElementSelector.selectOne(article, videoSelector) != null;

                                item = new RecipeItem(
                                        recipeId,
                                        title,
                                        linkRaw,
                                        imageUrl,
                                        cleanDesc,
                                        timeStr,
                                        authStr,
                                        profileStr,
                                        ratingStr,
                                        likesStr,
                                        commentsStr,
                                        ratingStr2,
                                        crumbsList,
                                        hasSteps,
                                        hasVideo,
                                        descRich
                                );
                            }
                        }
                    }
                    if (item != null)
                        rawItems.add(item);
                }

                // keep the first item per id, or per link when the id is missing
                HashSet seenKeys = new HashSet();
                List dedupedItems = new ArrayList();

                for (Object itemObj : rawItems) {
                    RecipeItem it = (RecipeItem) itemObj;
                    Integer id = it.id;
                    // Items with a positive id are de-duplicated by that Integer, and the rest by
                    // their link String, in one shared set. The first occurrence wins. For
                    // example, ids 12, 12, then null with link "/a" and 0 with link "/a" keep only
                    // the first 12 and the first "/a".
                    if (seenKeys.add(id != null && id.intValue() > 0 ? it.id : it.href))
                        dedupedItems.add(it);
                }

                ConcurrentHashMap.KeySetView activeKeys = ConfigLogger.keys;

                // The three counts below measure how many de-duplicated items have a non-blank
                // title, a positive id and a non-blank link. The checks against a negative count
                // guard each increment against int overflow.
                int count = dedupedItems.size();
                int titleCount = 0;
                if (!dedupedItems.isEmpty()) {
                    for (Object itemObj : dedupedItems) {
                        if (!TextUtils2.isBlank(((RecipeItem)itemObj).title)) {
                            titleCount++;
                            if (titleCount < 0)
                                throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }

                int idCount = 0;
                if (!dedupedItems.isEmpty()) {
                    for (Object itemObj : dedupedItems) {
                        Integer id = ((RecipeItem)itemObj).id;
                        if (id != null && id.intValue() > 0) {
                            idCount++;
                            if (idCount < 0)
                                throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }

                int hrefCount = 0;
                if (!dedupedItems.isEmpty()) {
                    for (Object itemObj : dedupedItems) {
                        if (!TextUtils2.isBlank(((RecipeItem)itemObj).href)) {
                            hrefCount++;
                            if (hrefCount < 0)
                                throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }

                // The ratios are computed only when the list is non-empty, which avoids dividing
                // by zero. If any ratio is under 0.9, the counts are logged as an error. For
                // example, 10 items of which 8 have a positive id give an idRatio of 0.8, which is
                // logged.
                if (count > 0) {
                    float total = count;
                    float titleRatio = titleCount / total;
                    float idRatio = idCount / total;
                    float hrefRatio = hrefCount / total;
                    if (titleRatio < 0.9f || idRatio < 0.9f || hrefRatio < 0.9f)
                        AppLog.logError(new Object[]{count, titleRatio, idRatio, hrefRatio});
                }

                // Logs the count before and after de-duplication, together with the article
                // selector in use.
                AppLog.logVerbose(new Object[]{rawItems.size(), dedupedItems.size(), selectors.getString("recipe_article", "article.item-bl")});

                // On an empty result, the article selector is run again over the whole document
                // and the number of matches is logged. This tells apart "no articles matched" from
                // "articles matched but none gave an item".
                if (dedupedItems.isEmpty()) {
                    List foundArticles = ElementSelector.selectAll(doc, selectors.getString("recipe_article", "article.item-bl"));
                    AppLog.logError(foundArticles.size());
                }

                return dedupedItems;
            }
        }
    }

    @Override
    public final Object parse(Document doc, String baseUrl, SelectorBag selectors) {
        // Mode 1 returns a CommentForm or null. Every other mode returns the list from parseItems.
        switch (this.mode) {
            case 0:
                return this.parseItems(doc, baseUrl, selectors);
            case 1: {
                Element form = ElementSelector.selectOne(doc, selectors.getString("form", "form#cf_form"));
                Object result = null;
                if (form != null) {
                    String actionAttr = selectors.getAttribute("form_action", "action");
                    // jsoup's absUrl gives an empty string when the attribute is missing or cannot
                    // be resolved against the page's base URI. In that case the raw trimmed
                    // attribute is used instead.
                    String action = form.absUrl(actionAttr);
                    if (TextUtils2.isBlank(action)) {
                        action = TextUtils2.trim(form.attr(actionAttr)).toString();
                    }

                    Element csrfElement = ElementSelector.selectOne(form, selectors.getString("form_csrf", "input[name=csrf_token]"));
                    String csrfRaw = csrfElement != null ? csrfElement.attr(selectors.getAttribute("input_value", "value")) : null;
                    // Missing CSRF inputs are turned into an empty string before trimming, so the
                    // blank check below rejects them instead of throwing on null.
                    String csrfToken = TextUtils2.trim(csrfRaw == null ? "" : csrfRaw).toString();
                    Element ajaxCsrfElement = ElementSelector.selectOne(doc, selectors.getString("ajax_csrf", "meta[name=csrf-token]"));
                    String ajaxCsrfRaw = ajaxCsrfElement != null ? ajaxCsrfElement.attr(selectors.getAttribute("meta_content", "content")) : null;
                    String ajaxCsrf = TextUtils2.trim(ajaxCsrfRaw == null ? "" : ajaxCsrfRaw).toString();
                    Element idElement = ElementSelector.selectOne(form, selectors.getString("document_id", "input[name=documentid]"));
                    String idRaw;
                    Integer documentId;
                    // documentId stays null when the input is missing or its value does not parse
                    // as an integer.
                    if (idElement != null && (idRaw = idElement.attr(selectors.getAttribute("input_value", "value"))) != null) {
                        documentId = NumberParser.parse(idRaw);
                    } else {
                        documentId = null;
                    }
                    Element typeElement = ElementSelector.selectOne(form, selectors.getString("document_type", "input[name=documenttype]"));
                    String typeRaw = typeElement != null ? typeElement.attr(selectors.getAttribute("input_value", "value")) : null;
                    String documentType = TextUtils2.trim(typeRaw != null ? typeRaw : "").toString();
                    // A form is returned only when the action, both CSRF values, a numeric
                    // document id and a non-blank document type are all present. If any one is
                    // missing, the result is null.
                    if (!TextUtils2.isBlank(action) && !TextUtils2.isBlank(csrfToken) && !TextUtils2.isBlank(ajaxCsrf) && documentId != null && !TextUtils2.isBlank(documentType)) {
                        Pattern rootPattern = new Pattern(selectors.getPattern("root_comment_id", "top_level_parentid\\s*=\\s*['\"]?(\\d+)"));
                        // All script elements in the whole document are searched, not only those
                        // inside the form.
                        Elements scriptElements = ElementSelector.selectAll(doc, "script");

                        // first root comment id found in the page scripts
                        Iterator regexResults = new MappedSequence(
                                new MappedSequence(
                                        new MappedSequence(new ScriptNodes(0, scriptElements), (Function1<Element, String>) Element::data, 3),
                                        new Transform(24, rootPattern),
                                        3),
                                (Function1<Object, Boolean>) value -> value == null,
                                1)
                                .iterator();
                        Long rootCommentId;
                        // Only the first value the sequence produces is used, cast to Long. When
                        // no script yields one, the form is still built with a null root comment
                        // id.
                        if (regexResults.hasNext()) {
                            rootCommentId = (Long) regexResults.next();
                        } else {
                            rootCommentId = null;
                        }
                        result = new CommentForm(action, csrfToken, ajaxCsrf, documentId, documentType, rootCommentId);
                    }
                }
                return result;
            }
            default:
                return this.parseItems(doc, baseUrl, selectors);
        }
    }
}
