package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrl

class TokenLoginAttempt(
    private val authSession: AuthSessionManager,
    private val token: AuthToken,
) : SuspendLambda(2) {
    /**
     * Holds refreshMutex for the whole attempt, so it never overlaps other code holding that lock.
     */
    override suspend operator fun invoke(): LoginResult = authSession.refreshMutex.withLock {
        attempt()
    }

    private suspend fun attempt(): LoginResult {
        return when (authSession.authApi.syncCookies(token = token)) {
            is ImportedCount -> {
                val cookies = authSession.cookieJar.loadForRequest(
                    "https://www.povarenok.ru/".toHttpUrl(),
                )
                // No cookies after syncing means the token produced no session, so renewal stops.
                if (cookies.isEmpty()) {
                    authSession.stopAuthRenewal()
                    return LoginResult.Rejected
                }
                val username = when (
                    val result = authSession.prefs.fetchString(
                        url = "https://www.povarenok.ru/",
                        requestAttemptTracked = true,
                    )
                ) {
                    is SuccessResult -> result.value as String
                    is ErrorResult2 -> {
                        // Only AuthExpired expires the stored session; any other error counts as
                        // temporary and just stops renewal.
                        return if (result.type == AuthError.AuthExpired) {
                            authSession.expireSession(
                                cookbookSlug = authSession.session.fetchCookbookSlug(),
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
                val refreshedAt = authSession.sessionExpiry
                val user = AuthSessionManager.parseUser(html = username)
                // Both a known expiry and a parsed user are required before the login is adopted.
                if (refreshedAt == null || user == null) {
                    authSession.stopAuthRenewal()
                    LoginResult.Rejected
                } else {
                    authSession.authApi.collectCookies()
                    authSession.applyLoggedInUser(username = user)
                    // The flag is cleared and the refresh time recorded before renewal is
                    // scheduled at refreshedAt, replacing any earlier schedule.
                    authSession.hasSession = false
                    authSession.session.updateRefreshTimestamp(timestamp = System.currentTimeMillis())
                    authSession.workManager?.schedule(
                        expiresAt = refreshedAt,
                        now = System.currentTimeMillis(),
                        policy = ExistingPolicy.REPLACE,
                    )
                    // Each LOGIN event gets a fresh generation from requestCounter.
                    CoroutineUtils.launch(
                        scope = authSession.scope,
                        block = RetryEventCoroutine(
                            authSession,
                            type = LinkType.LOGIN,
                            generation = authSession.requestCounter.incrementAndGet(),
                        ),
                    )
                    LoginResult.Adopted
                }
            }
            // These sync outcomes reject the token without reading cookies.
            NoChanges, VersionMismatch -> LoginResult.Rejected
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
