/*
 * Clears all WebView cookies in a suspending call, passing the continuation to BooleanCallback for
 * the removal result.
 */
package unnamed

import android.webkit.CookieManager
import kotlinx.coroutines.suspendCancellableCoroutine

class CookieClearSuspend {
    suspend fun clearCookies() {
        suspendCancellableCoroutine<Unit> { cont ->
            CookieManager.getInstance().removeAllCookies(BooleanCallback(cont, 0))
        }
    }
}
