/*
 * Coroutine body that asks the link repository to retry its SESSION_SEEN request until ready, with
 * retrying enabled.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import unnamed.LogConfig.logger

/** Отправляет [LinkType.SESSION_SEEN]; ошибки, кроме отмены, только логируются. */
class SessionSeenCoroutine(
    private val repository: SessionRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val linkRepository = repository.linkRepository
            linkRepository.retryUntilReady(
                reason = LinkType.SESSION_SEEN,
                requestId = linkRepository.requestCounter.get(),
                shouldRetry = true,
            )
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (e: Exception) {
            logger.logWtf()
        }
    }
}
