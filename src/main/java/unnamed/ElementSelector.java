package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.jsoup.select.Selector;

/** The jsoup selector calls the parsers use, with the root first: delegates to jsoup's Selector. */
public final class ElementSelector {
    private ElementSelector() {
    }

    public static Elements select(Element root, String query) {
        return Selector.select(query, root);
    }

    public static Element selectFirst(Element root, String query) {
        return Selector.selectFirst(query, root);
    }

    public static Elements selectAll(Element root, String query) {
        return Selector.select(query, root);
    }

    public static Element selectOne(Element root, String query) {
        return Selector.selectFirst(query, root);
    }
}
