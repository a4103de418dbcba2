/*
 * Parses an HTML string with jsoup and sets baseUrl, so absUrl on the resulting elements resolves
 * relative links.
 */
package unnamed;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/** jsoup's Jsoup.parse(html, baseUri). */
public final class DocumentParser {
    private DocumentParser() {
    }

    public static Document parse(String html, String baseUrl) {
        return Jsoup.parse(html, baseUrl);
    }
}
