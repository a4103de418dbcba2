package unnamed

/**
 * The WebView's cookie store as [CookieSync] sees it; CookieSync flushes it (its
 * `SessionStore.loadSession`) after each change so the WebView keeps the cookies.
 */
class SessionStore
