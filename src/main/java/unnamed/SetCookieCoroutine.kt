package unnamed

import android.webkit.CookieManager
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

// Sets a cookie and suspends until the cookie manager reports the result
internal suspend fun SetCookieCoroutine(
    url: String,
    cookie: String
): Boolean {
    // Resumes with the callback's Boolean; cancelling does not undo a setCookie already issued.
    return suspendCancellableCoroutine { continuation ->
        CookieManager.getInstance().setCookie(url, cookie) { continuation.resume(it) }
    }
}
