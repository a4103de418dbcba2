package unnamed;

/** The kinds of site page that have their own parser config; displayName is the config's parserType. */
public enum PageType {
    RECIPE_LIST("recipe_list"),
    RECIPE_DETAIL("recipe_detail"),
    RECIPE_COMMENTS_FORM("recipe_comments_form"),
    COOKBOOK_RUBRICS("cookbook_rubrics"),
    COOKBOOK("cookbook");

    private final String displayName;

    PageType(String displayName) {
        this.displayName = displayName;
    }

    /** The config request for this page type on the site at url, or null for another site. */
    public ConfigRequest find(String url) {
        return ConfigDomain.resolve(this, url);
    }

    public String getDisplayName() {
        return displayName;
    }
}
