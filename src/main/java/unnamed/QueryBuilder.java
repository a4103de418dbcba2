package unnamed;

/**
 * Builds the URL of a sortable recipe list (cookbook, search, category) from its URL without sort
 * parameters: sorted asks the site for the newest first, otherwise the site's own order is kept.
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
}
