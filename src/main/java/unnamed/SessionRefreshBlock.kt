/*
 * Collects the repository's data store for the app context into a CloseChannelLambda, and logs
 * through AppLog on any Exception instead of propagating it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class SessionRefreshBlock(
    private val repository: SessionRepository,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val context = repository.appContext
            repository.dataStore(context).collectTo(CloseChannelLambda(2, null))
        } catch (e: Exception) {
            AppLog.logger.d()
        }
    }
}
