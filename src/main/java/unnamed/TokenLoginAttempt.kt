/*
 * Attempts a login from a token while holding the session's refresh mutex, so it cannot overlap
 * another refresh. It syncs cookies, checks that cookies exist for the site, then fetches a page
 * and parses the user from it. On success it adopts the identity, records the refresh time,
 * schedules renewal work and launches a login retry event. On failure it either stops renewal or
 * expires the session, and returns Rejected or TemporaryFailure.
 */
package unnamed

import androidx.work.ExistingWorkPolicy
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import okhttp3.HttpUrl.Companion.toHttpUrl

class TokenLoginAttempt(
    private val authSession: AuthSessionManager,
    private val token: AuthToken,
) {
    suspend operator fun invoke(): LoginResult = authSession.refreshMutex.withLock {
        attempt()
    }

    private suspend fun attempt(): LoginResult {
        return when (authSession.authApi.syncCookies(token = token)) {
            is ImportedCount -> {
                val cookies = authSession.cookieJar.loadForRequest(
                    "https://www.povarenok.ru/".toHttpUrl(),
                )
                // No cookies after the import means the token produced no session, so renewal
                // stops and the login is rejected.
                if (cookies.isEmpty()) {
                    authSession.stopAuthRenewal()
                    return LoginResult.Rejected
                }
                val username = when (
                    val result = authSession.prefs.fetchString(
                        url = "https://www.povarenok.ru/",
                        retry = true,
                    )
                ) {
                    is SuccessResult -> result.value as String
                    is ErrorResult2 -> {
                        // Only an expired-auth error expires the stored session, using its slug
                        // and username. Any other error stops renewal and returns TemporaryFailure
                        // rather than Rejected.
                        return if (result.type == AuthError.AuthExpired) {
                            authSession.expireSession(
                                slug = authSession.session.fetchCookbookSlug(),
                                username = authSession.session.fetchUsername(),
                            )
                            LoginResult.Rejected
                        } else {
                            authSession.stopAuthRenewal()
                            LoginResult.TemporaryFailure
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                val refreshedAt = authSession.getSessionExpiry()
                val user = AuthSessionManager.parseUser(html = username)
                // Both a session expiry and a parsed user are required. If either is missing,
                // renewal stops and the result is Rejected.
                if (refreshedAt == null || user == null) {
                    authSession.stopAuthRenewal()
                    LoginResult.Rejected
                } else {
                    authSession.authApi.collectCookies()
                    authSession.applyIdentity(identity = user)
                    authSession.hasSession = false
                    authSession.session.updateRefreshTimestamp(timestamp = System.currentTimeMillis())
                    // Passes REPLACE as the existing-work policy, and the call is skipped entirely
                    // when workManager is null.
                    authSession.workManager?.schedule(
                        expiresAt = refreshedAt,
                        now = System.currentTimeMillis(),
                        policy = ExistingWorkPolicy.REPLACE,
                    )
                    // The retry event carries a freshly incremented counter value as its expected
                    // generation.
                    authSession.scope.launch(
                        block = RetryEventCoroutine(
                            authSession,
                            eventType = LinkType.LOGIN,
                            expectedGeneration = authSession.requestCounter.incrementAndGet(),
                        ),
                    )
                    LoginResult.Adopted
                }
            }
            // Import results with no changes or a version mismatch are rejected without changing
            // any session state.
            NoChanges, VersionMismatch -> LoginResult.Rejected
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
