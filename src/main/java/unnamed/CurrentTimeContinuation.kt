/*
 * Ensures an anonymous session, passing the current wall-clock time in milliseconds, and returns
 * the result.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendSession

suspend fun CurrentTimeContinuation(manager: AccountSyncManager): AuthResult<BackendSession> {
    return manager.ensureAnonymousSession(System.currentTimeMillis())
}
