/*
 * Builds a RecipeDetail from a fetched recipe page held as a jsoup Document. It reads the title,
 * ingredients with notes and sections, steps, trailing instruction cards, author, bookmark ids,
 * nutrition rows, servings, tag groups, breadcrumbs, cuisine and similar recipes. parse is the
 * entry point and calls the static helpers findTagLinks, selectFirstContent, collectRecipeCards
 * and normalizeText. Every CSS selector, regex and label comes from the SelectorBag, with the
 * site's markup as the default, so markup changes can be absorbed by configuration. Nothing is
 * kept between calls except the constant video pattern, and a page without a title yields null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;

/**
 * Keeps no per-call state; parse takes everything it needs from its arguments.
 */
public final class PovarenokRecipeExtractor implements PageParser {

    /**
     * Matches only a complete embed URL whose id is exactly 32 lowercase hex characters, with an
     * optional trailing slash; group 1 is the id that parse turns into a watch URL.
     */
    public static final Pattern RUTUBE_EMBED_PATTERN = new Pattern("^https://rutube\\.ru/play/embed/([a-f0-9]{32})/?$", 0);

    public static final String normalizeText(String value) {
        String spaced = value.replace('\u00a0', ' ');
        String trimmed = StringUtils.trim(new Pattern("\\s+").replaceAll(spaced, " ")).toString();
        Locale locale = Locale.forLanguageTag("ru");
        String lowerCase = trimmed.toLowerCase(locale);
        return lowerCase;
    }

    /**
     * Returns the links of the first tag container whose label element text contains the given
     * label. Containers without a label element are skipped, and later containers with the same
     * label are ignored.
     */
    public static List findTagLinks(Document document, String label, SelectorBag bag) {
        String containerSelector = bag.getString("tags_container", ".article-tags p");
        String labelSelector = bag.getString("tags_label", "b");
        String linkSelector = bag.getString("tags_links", "a");
        Elements containers = ElementSelector.select(document, containerSelector);
        Element tagContainer = null;
        for (Object next : containers) {
            Element container = (Element) next;
            Element labelEl = ElementSelector.selectFirst(container, labelSelector);
            if (labelEl == null) {
                continue;
            }
            String labelText = labelEl.text();
            if (labelText != null && StringUtils.contains(labelText, label, true)) {
                tagContainer = container;
                break;
            }
        }
        // When no container matches, the EmptyImmutableList instance is returned rather than a
        // fresh list.
        if (tagContainer == null) {
            return EmptyImmutableList.INSTANCE;
        }
        Elements links = ElementSelector.select(tagContainer, linkSelector);
        ArrayList tagLinks = new ArrayList();
        for (Object next : links) {
            Element linkEl = (Element) next;
            // A link is kept only if both its trimmed text and its href are non-blank; an anchor
            // such as <a href="">Суп</a> is dropped without notice.
            String linkTitle = StringUtils.trim(linkEl.text()).toString();
            if (StringUtils.isBlank(linkTitle)) {
                linkTitle = null;
            }
            NamedLink namedLink;
            if (linkTitle != null) {
                String linkHref = CollectorCatch.attr(linkEl, "href");
                if (StringUtils.isBlank(linkHref)) {
                    linkHref = null;
                }
                if (linkHref != null) {
                    namedLink = new TagLink(linkTitle, linkHref);
                } else {
                    namedLink = null;
                }
            } else {
                namedLink = null;
            }
            if (namedLink != null) {
                tagLinks.add(namedLink);
            }
        }
        return tagLinks;
    }

    /**
     * Despite taking "first" content, this extracts rich text from every element the selector
     * matches, drops the blank ones and merges the rest into one RichText.
     */
    public static RichText selectFirstContent(Element element, String selector) {
        Elements elements = ElementSelector.select(element, selector);
        ArrayList contents = new ArrayList(CollectionsHelper.collectionSizeOrDefault(elements, 10));
        for (Object item : elements) {
            contents.add(HtmlTextExtractor.extractText((Element) item, false));
        }
        ArrayList nonBlank = new ArrayList();
        for (Object item : contents) {
            if (!((RichText) item).isBlank()) {
                nonBlank.add(item);
            }
        }
        RichText merged = ChannelFactory.merge(nonBlank);
        // Returning null rather than blank text lets parse try step_text_fallback when
        // step_text_primary finds nothing.
        if (!merged.isBlank()) {
            return merged;
        }
        return null;
    }

    @Override
    public final Object parse(Document document, String url, SelectorBag selectors) {
        // The title comes from the itemprop heading, then from any h1. Without a title the whole
        // page is rejected before anything else is read.
        String title = CollectorCatch.selectFirstText(document, selectors.getString("title", "h1[itemprop=name]"));
        if (title == null) {
            title = CollectorCatch.selectFirstText(document, selectors.getString("title_fallback", "h1"));
            if (title == null) {
                return null;
            }
        }
        // All selectors are read before parsing begins. The keys "author" and "video" are each
        // used twice: getString gives the element selector and getAttribute gives the attribute
        // read from that element.
        String ingredientsSelector = selectors.getString("ingredients", ".ingredients-bl li");
        String ingredientNameSelector = selectors.getString("ingredient_name", "span:first-child");
        String ingredientAmountSelector = selectors.getString("ingredient_amount", "span:last-child");
        String ingredientCategorySelector = selectors.getString("ingredient_category", "p > strong");
        String stepsSelector = selectors.getString("steps", ".cooking-bl");
        String stepTextSelector = selectors.getString("step_text_primary", "div p");
        String stepTextSelectorFallback = selectors.getString("step_text_fallback", "p");
        String stepImageSelector = selectors.getString("step_image", "img");
        String breadcrumbsSelector = selectors.getString("breadcrumbs", ".article-breadcrumbs");
        String authorSelector = selectors.getString("author", "a.user-link");
        String authorHrefAttr = selectors.getAttribute("author", "href");
        String videoSelector = selectors.getString("video", ".video-bl iframe");
        String videoSrcAttr = selectors.getAttribute("video", "src");
        String ratingSelector = selectors.getString("rating", ".i-up");
        String likesSelector = selectors.getString("likes", ".i-likes");
        String commentsSelector = selectors.getString("comments", ".i-comments");
        String nutritionTableSelector = selectors.getString("nutrition_table", "#nae-value-bl table, [itemprop=nutrition] table");
        String cookingTimeSelector = selectors.getString("cooking_time", "[itemprop=totalTime]");
        String dateSelector = selectors.getString("date", ".article-header .i-time");
        // Applied to the page URL, not to the document; with the default pattern,
        // ".../recipes/show/12345/" captures "12345".
        Pattern recipeIdPattern = new Pattern(selectors.getPattern("recipe_id", "/show/(\\d+)/"));
        String recipeIdAuthorItemSelector = selectors.getString("author_name_itemprop", "span[itemprop=author]");
        // The tag-group labels are site-language constants that findTagLinks matches against label
        // text, so they can be overridden in the bag.
        String linkedItemsPurposesLabel = selectors.getConstant("linked_items_purposes_label", "Назначение");
        String linkedItemsTagsLabel = selectors.getConstant("linked_items_tags_label", "Теги");
        String linkedItemsTastesLabel = selectors.getConstant("linked_items_tastes_label", "Вкусы");
        Elements ingredientItems = ElementSelector.select(document, ingredientsSelector);
        ArrayList ingredients = new ArrayList();
        for (Object next : ingredientItems) {
            Element item = (Element) next;
            Elements spans = ElementSelector.select(item, "span");
            IngredientLine ingredientLine = null;
            // The name comes from the name selector, else from the first span's trimmed text; an
            // item with no name yields no ingredient at all.
            String name = CollectorCatch.selectText(item, ingredientNameSelector);
            if (name == null) {
                Element element = (Element) CollectionUtils.firstOrNull(spans);
                String text = element != null ? element.text() : null;
                name = text != null ? StringUtils.trim(text).toString() : null;
            }
            if (name != null) {
                // ownText is the item's text outside its child elements. A lone dash means no
                // amount, and tail keeps only the part before the first dash.
                String ownTextValue = StringUtils.trim(item.ownText()).toString();
                String amount = Equality.areEqual(ownTextValue, "—") ? null : ownTextValue;
                String tail = amount != null ? StringUtils.substringBefore(amount, "—") : null;
                // Text inside the outermost brackets of the part before the dash
                String note = null;
                if (tail != null) {
                    int open = StringUtils.indexOf(tail, '(', 0, 6);
                    int close = StringUtils.lastIndexOf(tail, ')', 0, 6);
                    // Worked case: own text "(крупная) — 2 шт." gives tail "(крупная) ", open 0,
                    // close 8 and note "крупная". Because the last ')' is used, nested brackets
                    // stay inside the note.
                    if (open != -1 && close > open) {
                        note = StringUtils.trim(tail.substring(open + 1, close)).toString();
                        if (StringUtils.isBlank(note)) {
                            note = null;
                        }
                    }
                }
                // The note is removed from the name in both its spaced and unspaced forms, so
                // "Морковь (крупная)" becomes "Морковь".
                if (note != null) {
                    String wrapped = StringUtil.concat("(", note, ")");
                    String replaced = TextReplacer.replace(name, " ".concat(wrapped), "", false);
                    String replaced2 = TextReplacer.replace(replaced, wrapped, "", false);
                    name = StringUtils.trim(replaced2).toString();
                }
                String amountText2 = CollectorCatch.selectText(item, ingredientAmountSelector);
                // The amount selector text is discarded when it normalizes to the same text as the
                // name. With the default selectors, a single span child is both first-child and
                // last-child, so without this check the name would also be read as the amount.
                if (amountText2 == null || (StringUtils.isBlank(amountText2) || name == null || StringUtils.isBlank(name) ? false : normalizeText(amountText2).equals(normalizeText(name)))) {
                    amountText2 = null;
                }
                // The value comes from the first of these that applies: the amount selector text,
                // the last span when there are several, the text after the dash in the own text,
                // or null when what is left is blank or only "(note)". Tracing "(крупная) — 2 шт."
                // with one span gives "2 шт.".
                String value = amount;
                if (amountText2 != null && !StringUtils.isBlank(amountText2)) {
                    value = amountText2;
                } else if (spans.size() > 1) {
                    Element element2 = (Element) CollectionUtils.lastOrNull(spans);
                    String text2 = element2 != null ? element2.text() : null;
                    value = text2 != null ? StringUtils.trim(text2).toString() : null;
                    if (value == null || StringUtils.isBlank(value)) {
                        value = null;
                    }
                } else if (value != null && StringUtils.contains(value, "—", false)) {
                    value = StringUtils.trim(StringUtils.substringAfter(value, "—", value)).toString();
                    if (StringUtils.isBlank(value)) {
                        value = null;
                    }
                } else if (note != null && Equality.areEqual(StringUtils.trim(tail).toString(), "(" + note + ")") || value == null || StringUtils.isBlank(value) || note != null && value.equals("(" + note + ")")) {
                    value = null;
                }
                // The section is left null here and filled in below by withSection, once the
                // enclosing list has been found.
                ingredientLine = new IngredientLine(name, value, note, null);
            }
            IngredientLine finalLine = null;
            if (ingredientLine != null) {
                // jsoup's Evaluator.matches takes the tree root as well as the element, so the
                // root is found first by climbing parents.
                Evaluator listEvaluator = Evaluators.byTags("ul, ol");
                Element root = item;
                while (true) {
                    Element parent = root.parent();
                    if (parent == null) {
                        break;
                    }
                    root = parent;
                }
                // Closest enclosing list of the ingredient
                Element listEl = item;
                // The climb starts at the item itself, so an item that is itself a list counts.
                // When no ul or ol encloses the item, listEl ends as null and the section stays
                // null.
                while (!listEvaluator.matches(root, listEl)) {
                    listEl = listEl.parent();
                    if (listEl == null) {
                        break;
                    }
                }
                // Category heading among the element siblings before the list, up to the previous list
                String categoryName = null;
                if (listEl != null) {
                    // Whitespace and comment nodes are skipped so the walk moves only over element
                    // siblings.
                    Node prev = listEl.previousSibling();
                    while (prev != null && !(prev instanceof Element)) {
                        prev = prev.previousSibling();
                    }
                    Element el = (Element) prev;
                    // The walk stops at the previous ul or ol, so a heading that belongs to an
                    // earlier list is never reused. Of the siblings visited, the one nearest the
                    // list with a non-blank category match wins; for example, <p><strong>Для
                    // теста</strong></p><ul>…</ul> gives the section "Для теста".
                    while (el != null && !ArrayUtils.asList(new String[]{"ul", "ol"}).contains(el.normalName())) {
                        Element catEl = ElementSelector.selectFirst(el, ingredientCategorySelector);
                        if (catEl != null) {
                            String text3 = catEl.text();
                            if (text3 != null) {
                                String trimmedCategory = StringUtils.trim(text3).toString();
                                if (!StringUtils.isBlank(trimmedCategory)) {
                                    categoryName = trimmedCategory;
                                    break;
                                }
                            }
                        }
                        Node before = el.previousSibling();
                        while (before != null && !(before instanceof Element)) {
                            before = before.previousSibling();
                        }
                        el = (Element) before;
                    }
                }
                finalLine = IngredientLine.withSection(ingredientLine, categoryName);
            }
            if (finalLine != null) {
                ingredients.add(finalLine);
            }
        }
        Elements stepBlocks = ElementSelector.select(document, stepsSelector);
        ArrayList parsedSteps = new ArrayList(CollectionsHelper.collectionSizeOrDefault(stepBlocks, 10));
        // Each step block yields one RichStep, even with no text, in which case its plain text is
        // null; the image comes from the step_image selector.
        for (Object next : stepBlocks) {
            Element stepEl = (Element) next;
            RichText content = selectFirstContent(stepEl, stepTextSelector);
            if (content == null) {
                content = selectFirstContent(stepEl, stepTextSelectorFallback);
            }
            String plainText = content != null ? content.toPlainText() : null;
            parsedSteps.add(new RichStep(plainText, CollectorCatch.selectImage(stepEl, stepImageSelector), content));
        }
        // Steps are copied into a second list because the simple-recipe fallback below may append
        // a step to it.
        ArrayList steps = new ArrayList(parsedSteps);
        Element lastStep = (Element) CollectionUtils.lastOrNull(stepBlocks);
        // Stop entries are split on commas, trimmed and stripped of a leading "." because
        // collectRecipeCards compares them with hasClass. ".article-tags, .to-comments" becomes
        // ["article-tags", "to-comments"], so only plain class selectors take effect.
        Iterable stopTagParts = StringUtils.split(selectors.getString("post_steps_stop_tags", ".article-tags, .to-comments, .share-bl"), new String[]{","}, 6);
        ArrayList<String> stopSelectors = new ArrayList<>(CollectionsHelper.collectionSizeOrDefault(stopTagParts, 10));
        for (Object part : stopTagParts) {
            stopSelectors.add(StringUtils.removePrefix(StringUtils.trim((String) part).toString(), "."));
        }
        String instructionsContainerSelector = selectors.getString("post_steps_instructions_list", "ul[itemprop=recipeInstructions], ol[itemprop=recipeInstructions]");
        RichText instructionsContent;
        // Without step blocks, instruction cards are looked for after the recipeInstructions list.
        // With step blocks, they are looked for after the last step, and if none are found there,
        // after the list enclosing the steps. A blank result in the merged branches becomes null.
        if (lastStep == null) {
            Element instructionsList = ElementSelector.selectFirst(document, instructionsContainerSelector);
            if (instructionsList == null) {
                instructionsContent = null;
            } else {
                instructionsContent = ChannelFactory.merge(collectRecipeCards(instructionsList.nextElementSibling(), stopSelectors));
                if (instructionsContent.isBlank()) {
                    instructionsContent = null;
                }
            }
        } else {
            ArrayList cards = collectRecipeCards(lastStep.nextElementSibling(), stopSelectors);
            if (!cards.isEmpty()) {
                instructionsContent = ChannelFactory.merge(cards);
            } else {
                Element stepsParent = lastStep.parent();
                String parentTag = stepsParent != null ? stepsParent.normalName() : null;
                if (!Equality.areEqual(parentTag, "ul") && !Equality.areEqual(parentTag, "ol")) {
                    instructionsContent = null;
                } else {
                    instructionsContent = ChannelFactory.merge(collectRecipeCards(stepsParent.nextElementSibling(), stopSelectors));
                    if (instructionsContent.isBlank()) {
                        instructionsContent = null;
                    }
                }
            }
        }
        if (steps.isEmpty()) {
            // Recipes without step blocks keep their text in a plain div
            RichText simpleRecipeText = null;
            Element video = ElementSelector.selectFirst(document, selectors.getString("simple_recipe_anchor", ".video-bl"));
            if (video != null) {
                // Takes the first following div without the article-tags class whose plain text is
                // longer than 20 characters, so short wrappers such as a 15-character caption are
                // passed over.
                for (Element nextSib = video.nextElementSibling(); nextSib != null; nextSib = nextSib.nextElementSibling()) {
                    if (Equality.areEqual(nextSib.normalName(), "div") && !nextSib.hasClass("article-tags")) {
                        RichText text = HtmlTextExtractor.extractText(nextSib, false);
                        if (text.toPlainText().length() > 20) {
                            simpleRecipeText = text;
                            break;
                        }
                    }
                }
            }
            if (simpleRecipeText == null) {
                // The second fallback takes the div directly after any h2 when that div has
                // neither a class nor an id and its text is longer than 20 characters.
                Elements headings = ElementSelector.select(document, selectors.getString("simple_recipe_steps_h2", "h2"));
                for (Object next : headings) {
                    Element nextSiblingEl = ((Element) next).nextElementSibling();
                    if (nextSiblingEl == null || !Equality.areEqual(nextSiblingEl.normalName(), "div")) {
                        continue;
                    }
                    String classes = nextSiblingEl.attr("class").trim();
                    if (StringUtils.isBlank(classes) && StringUtils.isBlank(nextSiblingEl.id())) {
                        RichText text4 = HtmlTextExtractor.extractText(nextSiblingEl, false);
                        if (text4.toPlainText().length() > 20) {
                            simpleRecipeText = text4;
                            break;
                        }
                    }
                }
            }
            if (simpleRecipeText != null) {
                // The fallback text becomes a single step with no image.
                steps.add(new RichStep(simpleRecipeText.toPlainText(), null, simpleRecipeText));
            }
        }
        // The author is looked up by the configured selector, then by each fallback selector in
        // turn, then by the heuristic scan of rel=nofollow links.
        Element author = ElementSelector.selectFirst(document, authorSelector);
        if (author == null) {
            Iterator fallbackSelectors = selectors.getList("author_fallback", CollectionsUtils.asList(new String[]{".article-header .user-info-main p a[rel=nofollow]", ".user-info-main p a[rel=nofollow]", ".user-info-main a[rel=nofollow]", ".user-info a[rel=nofollow]", "a[rel=nofollow][title*=Профиль]"})).iterator();
            while (author == null && fallbackSelectors.hasNext()) {
                author = ElementSelector.selectFirst(document, (String) fallbackSelectors.next());
            }
            if (author == null) {
                List hrefMarkers = selectors.getList("author_heuristic_href_markers", CollectionsUtils.asList(new String[]{"/users/", "povarenok"}));
                List titleMarkers = selectors.getList("author_heuristic_title_markers", LifecycleScopes.singletonList("Профиль"));
                List excludeClasses = selectors.getList("author_heuristic_exclude_classes", LifecycleScopes.singletonList("photo"));
                Elements links = ElementSelector.select(document, "a[rel=nofollow]");
                Element heuristicAuthor = null;
                // Links are taken in document order. A link is skipped if its text is blank or any
                // of its classes is excluded. It is accepted if its href contains an href marker,
                // or failing that if its title contains a title marker, and the first accepted
                // link ends the search.
                candidates:
                for (Object next : links) {
                    Element link = (Element) next;
                    String href = link.attr("href");
                    String title2 = link.attr("title");
                    String linkText = link.text();
                    if (StringUtils.isBlank(StringUtils.trim(linkText).toString())) {
                        continue;
                    }
                    for (Object excluded : excludeClasses) {
                        // Class names of the link, split on whitespace
                        Set<String> linkClasses = new LinkedHashSet<>(4);
                        Attributes attributes = link.attributes();
                        if (attributes != null) {
                            String classAttr = attributes.get("class");
                            int length = classAttr.length();
                            int end;
                            for (int start = 0; start < length; start = end) {
                                for (; start < length && CharUtils.isWhitespace(classAttr.charAt(start)); start++) {}
                                if (start == length) {
                                    break;
                                }
                                for (end = start; end < length && !CharUtils.isWhitespace(classAttr.charAt(end)); end++) {}
                                linkClasses.add(start == 0 && end == classAttr.length() ? classAttr : classAttr.substring(start, end));
                            }
                        }
                        if (linkClasses.contains(excluded)) {
                            continue candidates;
                        }
                    }
                    for (Object marker : hrefMarkers) {
                        if (StringUtils.contains(href, (String) marker, false)) {
                            heuristicAuthor = link;
                            break candidates;
                        }
                    }
                    for (Object marker : titleMarkers) {
                        if (StringUtils.contains(title2, (String) marker, true)) {
                            heuristicAuthor = link;
                            break candidates;
                        }
                    }
                }
                author = heuristicAuthor;
            }
        }
        String authorHref;
        // The author href is read from the configured attribute, and a blank value counts as none.
        if (author == null || StringUtils.isBlank(authorHref = CollectorCatch.attr(author, authorHrefAttr))) {
            authorHref = null;
        }
        String authorUrl;
        if (authorHref != null) {
            String slug = null;
            if (!StringUtils.isBlank(authorHref)) {
                Iterator slugPatterns = CollectionsUtils.asList(new Pattern[]{new Pattern(selectors.getPattern("author_slug_1", "/userrecipes/([^/]+)/"), 0), new Pattern(selectors.getPattern("author_slug_2", "/users/([^/]+)/"), 0), new Pattern(selectors.getPattern("author_slug_3", "/user/([^/]+)/"), 0)}).iterator();
                while (slugPatterns.hasNext()) {
                    PatternMatcher slugMatch = ((Pattern) slugPatterns.next()).matcher(authorHref);
                    String candidate;
                    if (slugMatch == null || (candidate = (String) CollectionUtils.getOrNull(1, slugMatch.groups())) == null || StringUtils.isBlank(candidate)) {
                        candidate = null;
                    }
                    if (candidate != null) {
                        slug = candidate;
                        break;
                    }
                }
            }
            if (slug != null) {
                String path = "userrecipes/".concat(slug);
                String base = StringUtils.trimEnd("https://www.povarenok.ru", '/');
                // Strip '/' from both ends of the path
                char[] trimChars = {'/'};
                int end = path.length() - 1;
                int start = 0;
                boolean startFound = false;
                // The loop first advances start past leading slashes, then moves end back past
                // trailing ones. With the default patterns the slug holds no '/', so
                // "userrecipes/ivan" passes through unchanged.
                while (start <= end) {
                    boolean match = ArrayUtils.contains(trimChars, path.charAt(!startFound ? start : end));
                    if (!startFound) {
                        if (!match) {
                            startFound = true;
                            continue;
                        }
                        start++;
                        continue;
                    }
                    if (!match) {
                        break;
                    }
                    end--;
                }
                // The inclusive end index becomes exclusive for subSequence.
                end++;
                authorUrl = base + "/" + path.subSequence(start, end).toString() + "/";
            } else {
                authorUrl = null;
            }
        } else {
            authorUrl = null;
        }
        // The bookmark id and spart come from an onclick such as deleteFavor(123, 'abc'), or else
        // from a delete link such as /book/delete/123/?spart=abc; both give id 123 and spart
        // "abc". The "bookmark_onclick" key supplies both a selector and a pattern.
        String bookmarkOnclickSelector = selectors.getString("bookmark_onclick", "[onclick*=deleteFavor]");
        String bookmarkDeleteLinkSelector = selectors.getString("bookmark_delete_link", "a[href*=/book/delete/]");
        String bookmarkOnclickPattern = selectors.getPattern("bookmark_onclick", "deleteFavor\\s*\\(\\s*(\\d+)\\s*,\\s*['\"]([^'\"]+)['\"]\\s*\\)");
        String bookmarkDeleteUrlPattern = selectors.getPattern("bookmark_delete_url", "/book/delete/(\\d+)/\\?spart=([^&'\"]*)");
        Element bookmarkOnclickEl = ElementSelector.selectFirst(document, bookmarkOnclickSelector);
        String onclick = bookmarkOnclickEl != null ? bookmarkOnclickEl.attr("onclick") : null;
        // An absent element is matched as an empty string, and the code treats a null matcher as
        // no match.
        PatternMatcher patternMatcher = new Pattern(bookmarkOnclickPattern).matcher(onclick == null ? "" : onclick);
        FormField formValues;
        if (patternMatcher != null) {
            formValues = new FormField(NumberParser.parseInteger((String) patternMatcher.groups().get(1)), patternMatcher.groups().get(2));
        } else {
            Element bookmarkDeleteEl = ElementSelector.selectFirst(document, bookmarkDeleteLinkSelector);
            String deleteHref = bookmarkDeleteEl != null ? bookmarkDeleteEl.attr("href") : null;
            PatternMatcher patternMatcher2 = new Pattern(bookmarkDeleteUrlPattern).matcher(deleteHref == null ? "" : deleteHref);
            if (patternMatcher2 != null) {
                formValues = new FormField(NumberParser.parseInteger((String) patternMatcher2.groups().get(1)), patternMatcher2.groups().get(2));
            } else {
                // When neither source matches, both id and spart stay null.
                formValues = new FormField(null, null);
            }
        }
        Element descriptionEl = ElementSelector.selectFirst(document, selectors.getString("description", ".article-text"));
        RichText descriptionSegments;
        // Rich description text is kept only when non-blank. Otherwise the plain description below
        // falls back to selectFirstText on the same selector.
        if (descriptionEl != null) {
            descriptionSegments = HtmlTextExtractor.extractText(descriptionEl, false);
            if (descriptionSegments.isBlank()) {
                descriptionSegments = null;
            }
        } else {
            descriptionSegments = null;
        }
        Integer recipeId = CollectorCatch.parseId(url, recipeIdPattern);
        Element imageEl = ElementSelector.selectFirst(document, selectors.getString("image", "h1 ~ .m-img img"));
        String imageUrl;
        if (imageEl != null) {
            // absUrl resolves the attribute against the document's base URI. src is tried before
            // href, and blank results count as missing.
            imageUrl = imageEl.absUrl("src");
            if (StringUtils.isBlank(imageUrl)) {
                imageUrl = null;
            }
            if (imageUrl == null) {
                imageUrl = imageEl.absUrl("href");
                if (StringUtils.isBlank(imageUrl)) {
                    imageUrl = null;
                }
            }
        } else {
            imageUrl = null;
        }
        String description = descriptionSegments != null ? descriptionSegments.toPlainText() : CollectorCatch.selectFirstText(document, selectors.getString("description", ".article-text"));
        Elements videos = ElementSelector.select(document, videoSelector);
        String recipeVideoUrl = null;
        for (Object next : videos) {
            Element videoEl = (Element) next;
            String videoSrc = StringUtils.trim(CollectorCatch.attr(videoEl, videoSrcAttr)).toString();
            PatternMatcher patternMatcher3 = RUTUBE_EMBED_PATTERN.find(videoSrc);
            String videoId = patternMatcher3 != null ? (String) patternMatcher3.groups().get(1) : null;
            if (videoId != null) {
                recipeVideoUrl = StringUtil.concat("https://rutube.ru/video/", videoId, "/");
                break;
            }
        }
        String instructionsText = instructionsContent != null ? instructionsContent.toPlainText() : null;
        Element nutritionTable = ElementSelector.selectFirst(document, nutritionTableSelector);
        List nutrition;
        List similar;
        // similar starts as the empty list in both branches and is replaced only when the
        // similar-recipes container exists further down.
        if (nutritionTable == null) {
            nutrition = EmptyImmutableList.INSTANCE;
            similar = nutrition;
        } else {
            ArrayList nutritionItems = new ArrayList();
            nutrition = nutritionItems;
            String nutritionRowSelector = selectors.getString("nutrition_row", "tr");
            String nutritionTitleCellSelector = selectors.getString("nutrition_title_cell", "td.nae-title, td[colspan]");
            similar = EmptyImmutableList.INSTANCE;
            String nutritionValueCellSelector = selectors.getString("nutrition_cell", "td");
            String nutritionValueSelector = selectors.getString("nutrition_value", "strong");
            Elements rows = ElementSelector.select(nutritionTable, nutritionRowSelector);
            String nutritionName = null;
            // A row with a title cell sets the current section, and the value rows that follow
            // belong to it. Value rows before any title row are skipped.
            for (Object next : rows) {
                Element rowEl = (Element) next;
                Element titleCell = ElementSelector.selectFirst(rowEl, nutritionTitleCellSelector);
                if (titleCell != null) {
                    nutritionName = StringUtils.trim(titleCell.text()).toString();
                } else {
                    Elements cells = ElementSelector.select(rowEl, nutritionValueCellSelector);
                    if (!cells.isEmpty() && nutritionName != null) {
                        String section = !StringUtils.isBlank(nutritionName) ? nutritionName : null;
                        if (section != null) {
                            String calories = null;
                            String protein = null;
                            String fat = null;
                            String carbs = null;
                            for (Object cellObj : cells) {
                                Element cell = (Element) cellObj;
                                Element valueEl = ElementSelector.selectFirst(cell, nutritionValueSelector);
                                if (valueEl != null) {
                                    String value3 = StringUtils.trim(valueEl.text()).toString();
                                    if (!StringUtils.isBlank(value3)) {
                                        // Values are assigned by the itemprop of the value
                                        // element, lowercased with Locale.US, so "fatContent" and
                                        // "FATCONTENT" are treated the same.
                                        String lowerCase = valueEl.attr("itemprop").toLowerCase(Locale.US);
                                        switch (lowerCase) {
                                            case "fatcontent":
                                                fat = value3;
                                                break;
                                            case "proteincontent":
                                                protein = value3;
                                                break;
                                            case "calories":
                                                calories = value3;
                                                break;
                                            case "carbohydratecontent":
                                                carbs = value3;
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                            // Without itemprop markup, take the values in column order
                            if (calories == null && protein == null && fat == null && carbs == null && cells.size() >= 4) {
                                // Blank cells are left out of the list, so one blank cell shifts
                                // the later values left. Cells 120, 5, 3, 15 give calories 120,
                                // protein 5, fat 3 and carbs 15.
                                ArrayList values = new ArrayList();
                                for (Object cellObj : cells) {
                                    Element valueEl2 = ElementSelector.selectFirst((Element) cellObj, nutritionValueSelector);
                                    String text7 = valueEl2 != null ? valueEl2.text() : null;
                                    String cellValue = text7 != null ? StringUtils.trim(text7).toString() : null;
                                    if (cellValue == null || StringUtils.isBlank(cellValue)) {
                                        cellValue = null;
                                    }
                                    if (cellValue != null) {
                                        values.add(cellValue);
                                    }
                                }
                                calories = (String) CollectionUtils.getOrNull(0, values);
                                protein = (String) CollectionUtils.getOrNull(1, values);
                                fat = (String) CollectionUtils.getOrNull(2, values);
                                carbs = (String) CollectionUtils.getOrNull(3, values);
                            }
                            // A section row is recorded only if at least one of the four values
                            // was found.
                            if (calories != null || protein != null || fat != null || carbs != null) {
                                nutritionItems.add(new NutritionItem(section, calories, protein, fat, carbs));
                            }
                        }
                    }
                }
            }
        }
        String cookingTime = CollectorCatch.selectFirstText(document, cookingTimeSelector);
        // Servings come from the recipeYield element first; the label heuristic runs only when
        // that is missing or blank.
        Element servingsElement = ElementSelector.selectFirst(document, selectors.getString("servings", "[itemprop=recipeYield]"));
        String servingsText = servingsElement != null ? servingsElement.text() : null;
        String servings = servingsText != null ? StringUtils.trim(servingsText).toString() : null;
        if (servings != null && StringUtils.isBlank(servings)) {
            servings = null;
        }
        if (servings == null || StringUtils.isBlank(servings)) {
            String labelCandidatesSelector = selectors.getString("servings_label_candidates", "p, div");
            String marker2 = selectors.getConstant("servings_marker", "Количество порций");
            String servingsValueSelector = selectors.getString("servings_value", "span, strong");
            // Every p or div whose text contains the marker is a candidate. An ancestor's text
            // includes its descendants' text, so the shortest candidate tends to be the innermost
            // one.
            Elements labelCandidates = ElementSelector.select(document, labelCandidatesSelector);
            ArrayList markedCandidates = new ArrayList();
            for (Object next : labelCandidates) {
                if (StringUtils.contains(((Element) next).text(), marker2, true)) {
                    markedCandidates.add(next);
                }
            }
            // The shortest element mentioning the marker
            Element labelInfo = null;
            Iterator candidatesIterator = markedCandidates.iterator();
            // Manual minimum by text length; on ties the earlier candidate is kept.
            if (candidatesIterator.hasNext()) {
                Object minElem = candidatesIterator.next();
                if (candidatesIterator.hasNext()) {
                    int minValue = ((Element) minElem).text().length();
                    do {
                        Object candidate = candidatesIterator.next();
                        int length = ((Element) candidate).text().length();
                        if (minValue > length) {
                            minValue = length;
                            minElem = candidate;
                        }
                    } while (candidatesIterator.hasNext());
                }
                labelInfo = (Element) minElem;
            }
            if (labelInfo != null) {
                Elements valuesCandidates = ElementSelector.select(labelInfo, servingsValueSelector);
                if (valuesCandidates != null) {
                    Element valueEl3 = null;
                    // The value is the first span or strong inside the label whose text does not
                    // repeat the marker.
                    for (Object next : valuesCandidates) {
                        if (!StringUtils.contains(((Element) next).text(), marker2, true)) {
                            valueEl3 = (Element) next;
                            break;
                        }
                    }
                    String text9 = valueEl3 != null ? valueEl3.text() : null;
                    servings = text9 != null ? StringUtils.trim(text9).toString() : null;
                    if (servings != null && StringUtils.isBlank(servings)) {
                        servings = null;
                    }
                } else {
                    servings = null;
                }
            } else {
                servings = null;
            }
            // Without such a value element, the text after the first colon is used, so "Количество
            // порций: 4" gives "4".
            if (servings == null && labelInfo != null) {
                String text10 = labelInfo.text();
                if (text10 != null) {
                    servings = StringUtils.trim(StringUtils.substringAfter(text10, ":", "")).toString();
                    if (StringUtils.isBlank(servings)) {
                        servings = null;
                    }
                }
            }
        }
        // Each call scans the tag containers again and keeps only the group whose label matches.
        List purposes = findTagLinks(document, linkedItemsPurposesLabel, selectors);
        List tags = findTagLinks(document, linkedItemsTagsLabel, selectors);
        List tastes = findTagLinks(document, linkedItemsTastesLabel, selectors);
        // Only the links inside the breadcrumbs block are read, and blank crumbs are skipped.
        Elements breadcrumbLinks = ElementSelector.select(document, breadcrumbsSelector.concat(" a"));
        ArrayList breadcrumbs = new ArrayList();
        for (Object next : breadcrumbLinks) {
            String crumb = StringUtils.trim(((Element) next).text()).toString();
            if (StringUtils.isBlank(crumb)) {
                crumb = null;
            }
            if (crumb != null) {
                breadcrumbs.add(crumb);
            }
        }
        String cuisineMarker = selectors.getConstant("cuisine_marker", "Кухн");
        Element breadcrumbsBlock = ElementSelector.selectFirst(document, breadcrumbsSelector);
        String cuisine = null;
        if (breadcrumbsBlock != null) {
            Elements paragraphs = ElementSelector.select(breadcrumbsBlock, "p");
            Element cuisineParagraph = null;
            for (Object next : paragraphs) {
                // ownText is used so that a paragraph matches on its own label and not on the text
                // of its links; the cuisine is the trimmed text of that paragraph's first link.
                if (StringUtils.contains(((Element) next).ownText(), cuisineMarker, true)) {
                    cuisineParagraph = (Element) next;
                    break;
                }
            }
            if (cuisineParagraph != null) {
                Elements links2 = ElementSelector.select(cuisineParagraph, "a");
                Element firstLink = (Element) CollectionUtils.firstOrNull(links2);
                String text12 = firstLink != null ? firstLink.text() : null;
                String value5 = text12 != null ? StringUtils.trim(text12).toString() : null;
                cuisine = (value5 == null || StringUtils.isBlank(value5)) ? null : value5;
            }
        }
        String publicationDate = CollectorCatch.selectFirstText(document, dateSelector);
        String resolvedAuthorName;
        // The author name comes from the itemprop author span inside the author element, else from
        // the element's own trimmed text.
        if (author == null || (resolvedAuthorName = CollectorCatch.selectText(author, recipeIdAuthorItemSelector)) == null) {
            String authorText = author != null ? author.text() : null;
            resolvedAuthorName = authorText != null ? StringUtils.trim(authorText).toString() : null;
            if (resolvedAuthorName != null && StringUtils.isBlank(resolvedAuthorName)) {
                resolvedAuthorName = null;
            }
        }
        // When no slug pattern matched, the raw href is exposed as the author URL.
        if (authorUrl == null) {
            authorUrl = authorHref;
        }
        String rating = CollectorCatch.selectFirstText(document, ratingSelector);
        String likes = CollectorCatch.selectFirstText(document, likesSelector);
        String comments = CollectorCatch.selectFirstText(document, commentsSelector);
        String similarContainerSelector = selectors.getString("similar_section", ".more-recepts");
        String similarItemSelector = selectors.getString("similar_block", ".recipe-small-bl");
        String similarTitleLinkSelector = selectors.getString("similar_link", "h4 a");
        String similarImageSelector = selectors.getString("similar_image", ".m-img img");
        String similarLikesSelector = selectors.getString("similar_likes", ".i-likes");
        String similarCommentsSelector = selectors.getString("similar_comments", ".i-comments");
        Element similarContainer = ElementSelector.selectFirst(document, similarContainerSelector);
        if (similarContainer != null) {
            Elements items = ElementSelector.select(similarContainer, similarItemSelector);
            ArrayList similarItems = new ArrayList();
            // Similar blocks without a title link are dropped. A blank title is not filtered out,
            // and likes and comments stay as raw selected text.
            for (Object next : items) {
                Element itemEl = (Element) next;
                Element titleLink = ElementSelector.selectFirst(itemEl, similarTitleLinkSelector);
                SimilarRecipe similarRecipe;
                if (titleLink == null) {
                    similarRecipe = null;
                } else {
                    String linkTitle = StringUtils.trim(titleLink.text()).toString();
                    similarRecipe = new SimilarRecipe(linkTitle, CollectorCatch.attr(titleLink, "href"), CollectorCatch.selectImage(itemEl, similarImageSelector), CollectorCatch.selectText(itemEl, similarLikesSelector), CollectorCatch.selectText(itemEl, similarCommentsSelector));
                }
                if (similarRecipe != null) {
                    similarItems.add(similarRecipe);
                }
            }
            similar = similarItems;
        }
        String savedInCookbookSelector = selectors.getString("saved_in_cookbook", "p.menu_favor a");
        String savedInCookbookMarker = selectors.getConstant("saved_in_cookbook_marker", "Добавлен");
        Element savedEl = ElementSelector.selectFirst(document, savedInCookbookSelector);
        String savedText = savedEl != null ? savedEl.text() : null;
        // A missing cookbook link is treated as empty text, so the saved flag is false.
        boolean isSaved = StringUtils.contains(StringUtils.trim(savedText != null ? savedText : "").toString(), savedInCookbookMarker, true);
        Integer bookmarkId = (Integer) formValues.getId();
        String bookmarkSpart = (String) formValues.getSpart();
        // The arguments are positional and must follow the RecipeDetail constructor order.
        // Description and instructions are passed both as plain text and as rich content.
        return new RecipeDetail(recipeId, title, imageUrl, description, recipeVideoUrl, ingredients, steps, instructionsText, nutrition, cookingTime, servings, purposes, tags, tastes, breadcrumbs, cuisine, publicationDate, resolvedAuthorName, authorUrl, rating, likes, comments, similar, isSaved, bookmarkId, bookmarkSpart, descriptionSegments, instructionsContent);
    }

    /**
     * Walks forward from start over at most 10 element siblings, counting skipped ones. It returns
     * early, with the cards gathered so far, at the first sibling carrying any stop class. A div
     * whose class attribute is blank adds its rich text if non-blank, so a null start gives an
     * empty list. For example, <div>Подавать холодным</div><div class="article-tags"> yields one
     * card and stops at the tags.
     */
    public static ArrayList collectRecipeCards(Element start, ArrayList<String> stopSelectors) {
        ArrayList allCards = new ArrayList();
        Element node = start;
        int depth = 0;
        while (node != null && depth < 10) {
            if (!stopSelectors.isEmpty()) {
                for (String stopSelector : stopSelectors) {
                    if (node.hasClass(stopSelector)) {
                        return allCards;
                    }
                }
            }
            if (Equality.areEqual(node.normalName(), "div")) {
                String trim = node.attr("class").trim();
                if (StringUtils.isBlank(trim)) {
                    RichText text = HtmlTextExtractor.extractText(node, true);
                    if (!text.isBlank()) {
                        allCards.add(text);
                    }
                }
            }
            node = node.nextElementSibling();
            depth++;
        }
        return allCards;
    }
}
