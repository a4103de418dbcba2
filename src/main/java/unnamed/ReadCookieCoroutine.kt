/*
 * Returns the WebView cookie string stored for url, or null if there is none.
 */
package unnamed

import android.webkit.CookieManager

private class ReadCookieCoroutine(private val url: String) {
    suspend fun run(): String? = CookieManager.getInstance().getCookie(url)
}
