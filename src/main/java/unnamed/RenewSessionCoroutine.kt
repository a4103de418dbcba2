/*
 * Tries to renew the authentication session while holding the manager's refreshMutex, so it runs
 * exclusively with other holders of that lock. It reads the session expiry, fetches the start page
 * and reads the expiry again. If the expiry advanced, it records the refresh time and reschedules
 * renewal work. An AuthExpired error expires the session, a success without a later expiry yields
 * NotRenewed, and other errors yield TemporaryFailure.
 */
package unnamed

import androidx.work.ExistingWorkPolicy
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

internal class RenewSessionCoroutine(
    private val sessionManager: AuthSessionManager,
) {
    suspend fun run(): RenewSessionResult = sessionManager.refreshMutex.withLock {
        // A null expiry means there is no session, and the value is also the baseline that the
        // probe must exceed.
        val expiryBefore = sessionManager.getSessionExpiry()
        if (expiryBefore == null) {
            // Nothing to renew: drop any pending renewal work.
            sessionManager.workManager?.let { it.workManager.cancelUniqueWork("povarenok-auth-renewal") }
            return@withLock RenewSessionResult.NoSession
        }

        // Probe the start page; a successful response is expected to push the session expiry forward.
        val probe = sessionManager.prefs.fetchString("https://www.povarenok.ru/", retry = true)
        when (probe) {
            is SuccessResult -> {
                val expiryProbe = sessionManager.getSessionExpiry()
                // The check is strictly greater, so an unchanged expiry fails it: 1000 before and
                // 1000 after gives NotRenewed.
                if (expiryProbe != null && expiryProbe > expiryBefore) {
                    sessionManager.session.updateRefreshTimestamp(System.currentTimeMillis())
                    // Passes the new expiry and the current time with APPEND_OR_REPLACE, and is
                    // skipped when workManager is null.
                    sessionManager.workManager?.schedule(
                        expiryProbe,
                        System.currentTimeMillis(),
                        ExistingWorkPolicy.APPEND_OR_REPLACE,
                    )
                    return@withLock RenewSessionResult.Renewed
                }

                Timber.w("silentRenew: probe succeeded but session expiry did not advance")
                RenewSessionResult.NotRenewed
            }

            is ErrorResult -> when (probe.type) {
                AuthError.AuthExpired -> {
                    // Server rejected the probe: the session is gone.
                    val cookbookSlug = sessionManager.session.fetchCookbookSlug()
                    // Both values are read before expireSession and handed to it.
                    val username = sessionManager.session.fetchUsername()
                    sessionManager.expireSession(username, cookbookSlug)
                    RenewSessionResult.SessionRevoked
                }
                else -> RenewSessionResult.TemporaryFailure
            }
        }
    }

}
