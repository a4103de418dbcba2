/*
 * Emits whatever the block sends through a SafeCollector bound to the current coroutine context,
 * then passes the upstream flow's values to the same collector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext

// Runs the block on a safe collector before collecting the upstream flow
class ExceptionTransparentFlow<T>(
    val upstream: Flow<T>,
    val block: suspend FlowCollector<T>.() -> Unit
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val completionFlow = SafeCollector(collector, coroutineContext)
        try {
            block(completionFlow)
            completionFlow.releaseIntercepted()
        } catch (exception: Throwable) {
            completionFlow.releaseIntercepted()
            throw exception
        }
        // Upstream goes to the plain collector, not the SafeCollector, which has already been
        // released above.
        upstream.collect(collector)
    }
}
