/*
 * Wraps a shared flow so each collector is wrapped in a ScopedFlowCollector with the given
 * context; collection never returns.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

class SafeCollectFlow<T>(private val thisFlow: SharedFlow<T>, private val context: ContentMerger) : SubscribableFlow<T> {
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        thisFlow.collect(ScopedFlowCollector(collector, context))
    }
}
