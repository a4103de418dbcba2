package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Returns only after the opened flow completes or the collector throws.
 */
suspend fun CollectorContinuation(
    collector: FlowCollector<Any?>,
    queueSource: ItemSource,
    scope: CoroutineScope,
) {
    // Forwards every element of the produced channel and consumes it.
    collector.emitAll(queueSource.openFlow(scope))
}
