/*
 * Refreshes the login session by fetching the site's home page, unless a recent refresh makes that
 * unnecessary. The early check runs outside refreshMutex. The fetch, timestamp update and identity
 * reload run under it. A missing slug or username is filled in from loadSession on the IO
 * dispatcher. An expired-auth error ends the session through expireSession.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun AuthSessionManager.refreshSessionCoroutine(force: Boolean): AuthStatus {
    val cachedSlug = session.fetchCookbookSlug()
    val needsSlug = cachedSlug.isNullOrBlank()
    val cachedUser = session.fetchUsername()
    val needsUser = cachedUser.isNullOrBlank()
    val now = System.currentTimeMillis()
    val lastRefresh = session.fetchRefreshTimestamp()
    // Skip the check when the last refresh is less than six hours old.
    if (!force && !hasSession && !needsSlug && !needsUser &&
        now - lastRefresh < 21_600_000L
    ) {
        AppLogger.v()
        return getAuthStatus()
    }
    refreshMutex.withLock {
        AppLogger.v()
        return when (val homePage = prefs.fetchString("https://www.povarenok.ru/", retry = true)) {
            is SuccessResult -> {
                hasSession = false
                // The timestamp stored is the one taken before the lock, so time spent waiting on
                // refreshMutex is not counted.
                session.updateRefreshTimestamp(now)
                AppLogger.v()
                if (needsSlug || needsUser) {
                    val homeState = withContext(Dispatchers.IO) {
                        loadSession()
                    }
                    if (homeState != null) {
                        applyIdentity(homeState)
                        AppLogger.v()
                    }
                }
                getAuthStatus()
            }
            is ErrorResult2 -> {
                // Only AuthExpired ends the session. Other errors leave it in place and report the
                // current status.
                if (homePage.errorType == AuthError.AuthExpired) {
                    expireSession(session.fetchUsername(), session.fetchCookbookSlug())
                } else {
                    AppLogger.e()
                    getAuthStatus()
                }
            }
        }
    }
}
