/*
 * Checks, as plain JUnit with no Robolectric runner, the pure rules behind the main screen.
 * UrlClassifier decides which screen type shows a link, and QueryBuilder adds the date sort and
 * builds the toolbar search URL. ErrorKind folds an ErrorResult2 into the kind of failure the home
 * screen words. Each test calls one of these objects directly and compares against fixed values,
 * so the tests share no state.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

/** Rules the main screen's links and home list rest on: URL kinds, sort URLs, error kinds. */
class MainNavigationRuleTest {
    @Test
    fun linksAreClassifiedByTheScreenThatShowsThem() {
        assertEquals(UrlType.RECIPE_DETAIL, UrlClassifier.classify("https://www.povarenok.ru/recipes/show/123/"))
        assertEquals(UrlType.COOKBOOK, UrlClassifier.classify("https://www.povarenok.ru/book/ivan/"))
        // This has the same book path shape as the line above yet gives WEB, so the classifier
        // does not treat every book path as a cookbook.
        assertEquals(UrlType.WEB, UrlClassifier.classify("https://www.povarenok.ru/book/cats/"))
        assertEquals(UrlType.SEARCH, UrlClassifier.classify("https://www.povarenok.ru/recipes/search/?name=%E1"))
        assertEquals(UrlType.CATEGORY, UrlClassifier.classify("https://www.povarenok.ru/recipes/category/30/"))
        // Both a kitchen section and the bare recipes root count as plain recipe lists.
        assertEquals(UrlType.RECIPE_LIST, UrlClassifier.classify("https://www.povarenok.ru/recipes/kitchen/2/"))
        assertEquals(UrlType.RECIPE_LIST, UrlClassifier.classify("https://www.povarenok.ru/recipes/"))
        // The host matters too: the same recipe path on another host is WEB.
        assertEquals(UrlType.WEB, UrlClassifier.classify("https://example.org/recipes/show/1/"))
    }

    @Test
    fun sortedListAsksForTheNewestFirst() {
        // With sort on, a URL without a query gains ?sort=date and one with a query gains
        // &sort=date. With sort off the URL comes back unchanged.
        assertEquals("https://www.povarenok.ru/book/ivan/?sort=date",
            QueryBuilder.build("https://www.povarenok.ru/book/ivan/", UrlType.COOKBOOK, true))
        assertEquals("https://www.povarenok.ru/recipes/search/?name=x&sort=date",
            QueryBuilder.build("https://www.povarenok.ru/recipes/search/?name=x", UrlType.SEARCH, true))
        assertEquals("https://www.povarenok.ru/recipes/category/30/",
            QueryBuilder.build("https://www.povarenok.ru/recipes/category/30/", UrlType.CATEGORY, false))
    }

    @Test
    fun toolbarSearchAsksTheSiteInWindows1251() {
        // Surrounding spaces are dropped, and each of the four letters becomes one percent-encoded
        // single-byte value rather than UTF-8's two. The result still classifies as SEARCH, so a
        // toolbar search lands on the search list.
        val url = QueryBuilder.searchUrl(" борщ ")
        assertEquals("https://www.povarenok.ru/recipes/search/?name=%E1%EE%F0%F9", url)
        assertEquals(UrlType.SEARCH, UrlClassifier.classify(url))
    }

    @Test
    fun failuresMapToTheKindTheHomeScreenWords() {
        // A socket timeout maps to TIMEOUT. A refused connection or an HTTP 503 maps to
        // SITE_UNAVAILABLE. Any other IOException maps to NETWORK, and a parse error with no cause
        // maps to GENERIC.
        assertEquals(ErrorKind.TIMEOUT, ErrorKind.of(ErrorResult2("t", SocketTimeoutException(), AuthError.Network)))
        assertEquals(ErrorKind.SITE_UNAVAILABLE, ErrorKind.of(ErrorResult2("c", ConnectException(), AuthError.Network)))
        assertEquals(ErrorKind.SITE_UNAVAILABLE, ErrorKind.of(ErrorResult2("s", null, AuthError.Server, httpStatus = 503)))
        assertEquals(ErrorKind.NETWORK, ErrorKind.of(ErrorResult2("n", IOException(), AuthError.Network)))
        assertEquals(ErrorKind.GENERIC, ErrorKind.of(ErrorResult2("p", null, AuthError.ParseError)))
    }
}
