/*
 * Runs retryUntilReady for one event type and generation as a coroutine body, rethrowing
 * cancellation so the scope can stop it and sending any other exception to AppLogger.wtf instead
 * of propagating it.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class RetryEventCoroutine(
                  val authSessionManager: AuthSessionManager
                  ,val eventType: LinkType
                  ,val expectedGeneration: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            this.authSessionManager.retryUntilReady(eventType, expectedGeneration, shouldRetry = true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.wtf()
        }
    }
}
