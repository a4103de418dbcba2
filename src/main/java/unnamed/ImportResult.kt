package unnamed

/** What [CookieSync.syncCookies] did with the WebView's cookies. */
interface ImportResult

/** The WebView had none of the site's cookies; the jar is left as it was. */
object NoChanges : ImportResult

/** The token was issued before the last session reset, so nothing was imported. */
object VersionMismatch : ImportResult
