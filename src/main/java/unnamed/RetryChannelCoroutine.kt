/*
 * Collects the owner's retryEvents through a RetryCallback that holds the retry channel, and
 * suspends until that flow completes.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class RetryChannelCoroutine(
    private val retryChannel: ChannelHolder,
    completion: Continuation2?,
    private val owner: RetryOwner
) : SuspendLambda(2, completion) {

    suspend fun invoke(scope: CoroutineScope) {
        val events = this.owner.retryEvents
        val callback = RetryCallback(1, this.retryChannel)
        events.collect(callback)
    }
}
