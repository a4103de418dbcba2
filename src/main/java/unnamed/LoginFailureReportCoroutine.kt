/*
 * Queues a failed login report on the owner's retry policy, passing the login cut to at most 256
 * characters along with the failure type, site error and diagnostics.
 */
package unnamed

import com.teltano.povarenok.core.backend.PovarenokLoginDiagnostics

private class LoginFailureReportCoroutine(
    private val owner: AuthSessionManager,
    private val username: String,
    private val failureType: LoginFailureType,
    private val siteError: String?,
    private val diagnostics: PovarenokLoginDiagnostics,
) {
    suspend fun run() = owner
        .retryPolicy
        .queueLoginFailure(
            login = username.take(256),
            failureType = failureType,
            siteError = siteError,
            diagnostics = diagnostics,
        )
}
