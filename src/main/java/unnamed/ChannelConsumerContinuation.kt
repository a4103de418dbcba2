package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.atomic.AtomicInteger

class ChannelConsumerContinuation<T>(private val owner: ScopeOwnerHolder<T>) : suspend (CoroutineScope) -> Unit {

    // Drains queued messages one by one until the pending-message counter drops to zero.
    override suspend fun invoke(scope: CoroutineScope) {
        // This requires the counter to be raised for at least one queued message first.
        check((owner.remainingMessages.delegate as AtomicInteger).get() > 0)
        do {
            // Each pass first stops if the owner scope is cancelled.
            owner.scope.coroutineContext.ensureActive()
            owner.consumeMessage(owner.messageQueue.receive())
        } while ((owner.remainingMessages.delegate as AtomicInteger).decrementAndGet() != 0)
    }
}
