package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds list URLs: a sortable recipe list (cookbook, search, category) from its URL without sort
 * parameters (sorted asks the site for the newest first, otherwise the site's own order is kept),
 * and the site's name search for a query.
 */
public final class QueryBuilder {
    private QueryBuilder() {
    }

    public static String build(String baseUrl, UrlType sourceType, boolean sorted) {
        if (!sorted) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.indexOf('?') >= 0 ? "&" : "?") + "sort=date";
    }

    /** The site's name search; the query is encoded as windows-1251, as the site reads it. */
    public static String searchUrl(String query) {
        try {
            return "https://www.povarenok.ru/recipes/search/?name=" + URLEncoder.encode(query.trim(), "windows-1251");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
