/*
 * Forwarding names over ElementUtils for the recipe-page parsers, with no logic of their own;
 * selectFirstText and selectText both call ElementUtils.text, so they return the same value.
 */
package unnamed;

import org.jsoup.nodes.Element;

/** The recipe-page names of the ElementUtils readers. */
public final class CollectorCatch {
    private CollectorCatch() {
    }

    public static String attr(Element element, String name) {
        return ElementUtils.attr(element, name);
    }

    public static String selectFirstText(Element element, String selector) {
        return ElementUtils.text(element, selector);
    }

    public static String selectText(Element element, String selector) {
        return ElementUtils.text(element, selector);
    }

    public static String selectImage(Element element, String selector) {
        return ElementUtils.imageSrc(element, selector);
    }

    /**
     * Passes url and pattern to ElementUtils.extractId in the same order.
     */
    public static Integer parseId(String url, Pattern pattern) {
        return ElementUtils.extractId(url, pattern);
    }
}
