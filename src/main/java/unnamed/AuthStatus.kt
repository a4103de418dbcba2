package unnamed

/** What the site session looks like (see [AuthSessionManager.getAuthStatus]). */
sealed interface AuthStatus

/** The session cookie is there and checked. */
data class LoginOk(val username: String?) : AuthStatus

/** The session cookie is there but not checked yet. */
data class LoginUnconfirmed(val username: String) : AuthStatus

/** No session cookie, but a remembered user. */
data class LoginUnknown(val username: String?) : AuthStatus

/** No session and no remembered user. */
object ResultNone : AuthStatus
