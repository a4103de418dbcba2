/*
 * Drives an upstream flow into a shared flow according to the sharing strategy it is given.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

class SharedFlowStarter(
    private val started: SharingStarted,
    private val upstream: Flow<Any?>,
    private val shared: MutableSharedFlow<Any?>,
    private val initialValue: Any?
) {
    suspend fun run() {
        // Eagerly starts collecting immediately, with no regard to subscribers.
        if (started == SharingStarted.Eagerly) {
            upstream.collect(shared)
            return
        }
        if (started != SharingStarted.Lazily) {
            val subscriptions = shared.subscriptionCount
            // distinctUntilChanged drops repeated commands, and collectLatest cancels the handling
            // of the previous command whenever a new one arrives.
            val command = started.command(subscriptions).distinctUntilChanged()
            command.collectLatest(ReadyCollector(upstream, shared, initialValue, null))
            return
        }
        val subscriptionCount = shared.subscriptionCount
        // For Lazily, suspends until the subscription count matches the predicate, then collects
        // for good without ever stopping.
        subscriptionCount.first(HasSubscribersPredicate(2, null))
        upstream.collect(shared)
    }
}
