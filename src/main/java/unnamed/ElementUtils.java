package unnamed;

import org.jsoup.nodes.Element;

/** Small jsoup readers shared by the page parsers. */
public final class ElementUtils {
    private ElementUtils() {
    }

    /** The attribute as an absolute URL when it resolves, else its trimmed raw value ("" when absent). */
    public static String attr(Element element, String name) {
        String absolute = element.absUrl(name);
        if (!TextUtils2.isBlank(absolute)) {
            return absolute;
        }
        return TextUtils2.trim(element.attr(name)).toString();
    }

    /** Trimmed text of the first match of selector under element, or null when none or blank. */
    public static String text(Element element, String selector) {
        Element found = ElementSelector.selectFirst(element, selector);
        if (found == null) {
            return null;
        }
        String text = TextUtils2.trim(found.text()).toString();
        return TextUtils2.isBlank(text) ? null : text;
    }

    /** Group 1 of the pattern's first match in value, as an Integer, or null. */
    public static Integer extractId(String value, Pattern pattern) {
        if (value == null) {
            return null;
        }
        PatternMatcher match = pattern.find(value);
        if (match == null || match.groups().size() < 2) {
            return null;
        }
        return NumberParser.parse(match.groups().get(1));
    }

    /**
     * Absolute URL of the first image matching selector, taking the lazy-load attributes before
     * src (HtmlTextExtractor.IMAGE_SOURCE_ATTRS), or null.
     */
    public static String imageSrc(Element element, String selector) {
        Element image = ElementSelector.selectFirst(element, selector);
        if (image == null) {
            return null;
        }
        for (Object name : HtmlTextExtractor.IMAGE_SOURCE_ATTRS) {
            String value = attr(image, (String) name);
            if (!TextUtils2.isBlank(value)) {
                return value;
            }
        }
        return null;
    }
}
