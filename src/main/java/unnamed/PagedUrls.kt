package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The address of page [page] of a site list (a cookbook, a rubric, a category, search results):
 * page 1 is the address itself, a later page sets the `page` query parameter. An address that
 * can't be parsed is kept.
 */
fun withPage(url: String, page: Int): String {
    val parsed = url.toHttpUrlOrNull() ?: return url
    if (page <= 1) return url
    return parsed.newBuilder().setQueryParameter("page", page.toString()).build().toString()
}
