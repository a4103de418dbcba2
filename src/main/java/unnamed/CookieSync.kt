/*
 * Keeps cookies consistent between an OkHttp persistent cookie jar and the WebView's CookieManager
 * for fixed site origins. collectCookies copies jar cookies into the WebView and returns a
 * version-stamped AuthToken. syncCookies later copies WebView cookies back into the jar, unless
 * resetSession bumped the version in between. WebView calls run on the main dispatcher, and their
 * failures are logged rather than thrown.
 */
package unnamed

import android.webkit.CookieManager
import android.webkit.WebStorage
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Cookie
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CookieSync(
    private val cookieJar: PersistentCookieJar,
    private val dispatcher: SessionStore,
) {
    private val origins: List<HttpUrl> = SITE_ORIGINS
    /**
     * Serializes reset, clear, sync and collect; it is not reentrant, so none of these may call
     * another.
     */
    private val mutex = Mutex()
    /**
     * Changed only by resetSession; a token collected at 3 is rejected by syncCookies once a reset
     * moves this to 4.
     */
    private var version = 0L

    /**
     * Bumping the version first makes every outstanding AuthToken stale before either store is
     * cleared.
     */
    suspend fun resetSession() = mutex
        .withLock {
            version += 1
            cookieJar.clear()
            runCatching {
                withContext(Dispatchers.Main.immediate) { CookieManager.getInstance().removeAllCookies(null) }
            }.onFailure { AppLogger.wtf() }
            dispatcher.loadSession()
            runCatching {
                withContext(Dispatchers.Main.immediate) { WebStorage.getInstance().deleteAllData() }
            }.onFailure { AppLogger.wtf() }
        }

    suspend fun clearCookies() = mutex.withLock { cookieJar.clear() }

    /**
     * Only flushes the WebView's cookie store to persistent storage; callers hold no lock for it.
     */
    suspend fun SessionStore.loadSession() {
        runCatching {
            withContext(Dispatchers.Main.immediate) { CookieManager.getInstance().flush() }
        }.onFailure { AppLogger.wtf() }
    }

    suspend fun syncCookies(token: AuthToken) = mutex
        .withLock {
            // A token issued before the last reset is stale
            if (token.version != version) return@withLock VersionMismatch
            dispatcher.loadSession()
            // A failed read yields null, so that origin contributes no cookies.
            val imported = origins
                .flatMap { origin ->
                    val raw = runCatching {
                        withContext(Dispatchers.Main.immediate) {
                            CookieManager.getInstance().getCookie(origin.toString())
                        }
                    }.onFailure { AppLogger.wtf() }.getOrNull()
                    parseCookies(origin, raw)
                }
                .distinctBy { CookieKey(it.name, it.domain, it.path) }
                .ifEmpty { return@withLock NoChanges }

            // The jar is replaced, not merged: cookies absent from the WebView are dropped.
            cookieJar.clear()
            // Each parsed cookie's domain is the host of the origin it came from, so the host
            // lookup finds a match.
            imported
                .groupBy { record -> origins.first { it.host == record.domain } }
                .forEach { (origin, cookies) -> cookieJar.saveFromResponse(origin, cookies) }
            ImportedCount(imported.size)
        }

    suspend fun collectCookies(): AuthToken = mutex
        .withLock {
            origins
                .flatMap { cookieJar.loadForRequest(it) }
                .filter { it.domain.isSiteDomain() }
                .distinctBy { CookieKey(it.name, it.domain, it.path) }
                .forEach { cookie ->
                    val saved = runCatching {
                        withContext(Dispatchers.Main.immediate) {
                            // Suspends until CookieManager reports whether it stored the cookie; a
                            // false result or a failure is logged and the loop continues.
                            suspendCoroutine<Boolean> { continuation ->
                                CookieManager.getInstance().setCookie(
                                    "https://${cookie.domain.removePrefix(".")}/",
                                    cookie.toString()
                                ) { continuation.resume(it) }
                            }
                        }
                    }.onFailure { AppLogger.wtf() }.getOrDefault(false)
                    if (!saved) AppLogger.e()
                }
            dispatcher.loadSession()
            AuthToken(version)
        }

    companion object {
        @JvmField
        val SITE_ORIGINS = listOf(
            "https://cookbook.example/".toHttpUrl(),
            "https://www.cookbook.example/".toHttpUrl(),
            "https://login.portal.example/".toHttpUrl(),
        )

        private fun String.isSiteDomain(): Boolean {
            val domain = removePrefix(".").lowercase()
            return domain == "cookbook.example"
                || domain.endsWith(".cookbook.example")
                || domain == "login.portal.example"
        }

        // Turns a "name=value; name=value" header into session cookies bound to the origin's host
        private fun parseCookies(origin: HttpUrl, raw: String?): List<Cookie> {
            if (raw.isNullOrBlank() || !origin.host.isSiteDomain()) return emptyList()
            // Example: "a=1; b=x=y; =z; c" yields a=1 and b=x=y; the blank name, the pair without
            // '=' and any pair the builder rejects are dropped.
            return raw.split(';').mapNotNull { pair ->
                val parts = pair.trim().split('=', limit = 2)
                if (parts.size != 2 || parts[0].isBlank()) return@mapNotNull null
                runCatching {
                    Cookie.Builder()
                        .name(parts[0].trim())
                        .value(parts[1].trim())
                        .hostOnlyDomain(origin.host)
                        .path("/")
                        .apply { if (origin.isHttps) secure() }
                        .build()
                }.getOrNull()
            }
        }
    }
}
