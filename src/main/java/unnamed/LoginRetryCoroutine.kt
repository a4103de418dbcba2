/*
 * Reports a login failure within 1.5 seconds, logging a timeout or an error result instead of
 * throwing.
 */
package unnamed

import com.teltano.povarenok.core.backend.PovarenokLoginDiagnostics
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

private suspend fun AuthSessionManager.retryLoginReport(
    username: String,
    failureType: LoginFailureType,
    siteError: String?,
    diagnostics: PovarenokLoginDiagnostics,
) {
    try {
        // withTimeoutOrNull yields null once 1,500 ms pass, and the null branch below logs that
        // case.
        withTimeoutOrNull(1_500) {
            reportLoginFailure(username, failureType, siteError, diagnostics)
        }.also { result ->
            when (result) {
                null -> LogConfig.instance.logError()
                is ReportResult.Error -> LogConfig.instance.logError()
                is ReportResult.Success -> Unit
            }
        }
    } catch (error: CancellationException) {
        // Cancellation is rethrown so the general catch below does not swallow it.
        throw error
    } catch (err: Exception) {
        LogConfig.instance.logWtf()
    }
}
