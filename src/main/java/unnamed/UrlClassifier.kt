package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * What a link opens: a recipe page, a cookbook, a recipe list of the site (search and category
 * lists apart: these and the cookbook can be sorted and come 10 to a page), or a web page.
 */
enum class UrlType { RECIPE_LIST, RECIPE_DETAIL, COOKBOOK, SEARCH, CATEGORY, WEB }

/** Sorts the site's links by the screen that shows them; any other host is a web page. */
object UrlClassifier {
    private val SITE_HOSTS = setOf("www.povarenok.ru", "povarenok.ru")
    private val RECIPE_PAGE = Regex("^/recipes/show/\\d+/?$")
    private val COOKBOOK_PAGE = Regex("^/book/(?!cats/|add/|delete/)[^/]+/?$")
    private val SEARCH_PAGE = Regex("^/recipes/search/$")
    private val CATEGORY_PAGE = Regex("^/recipes/category/[^?]*$")
    private val LIST_PAGE = Regex("^/(recipes/((category|kitchen)/[^?]*|search/|~\\d+/)?)?$")

    @JvmStatic
    fun classify(url: String): UrlType {
        val parsed = url.toHttpUrlOrNull() ?: return UrlType.WEB
        if (parsed.host.lowercase() !in SITE_HOSTS) return UrlType.WEB
        val path = parsed.encodedPath
        return when {
            RECIPE_PAGE.matches(path) -> UrlType.RECIPE_DETAIL
            COOKBOOK_PAGE.matches(path) -> UrlType.COOKBOOK
            SEARCH_PAGE.matches(path) -> UrlType.SEARCH
            CATEGORY_PAGE.matches(path) -> UrlType.CATEGORY
            LIST_PAGE.matches(path) -> UrlType.RECIPE_LIST
            else -> UrlType.WEB
        }
    }
}
