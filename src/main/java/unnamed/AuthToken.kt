package unnamed

/** Issued by [CookieSync.collectCookies]; valid until the next session reset changes the version. */
data class AuthToken(val version: Long)
