package unnamed;

import org.jsoup.nodes.Document;

/** Turns a parsed site page into its model (a list, a form or a recipe), reading selectors from the bag. */
public interface PageParser {
    Object parse(Document document, String baseUrl, SelectorBag selectors);
}
