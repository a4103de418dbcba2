/*
 * Collects the upstream through a CollectorCatch wrapping the downstream and the factory, and
 * treats an abort raised by that same wrapper as normal completion.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

class SafeCollectFlow2(
    val upstream: Flow<Any?>,
    val collectorFactory: suspend (FlowCollector<Any?>) -> FlowCollector<Any?>
) : Flow<Any?> {
    override suspend fun collect(downstream: FlowCollector<Any?>) {
        val collectorCatch = CollectorCatch(downstream, collectorFactory)
        try {
            upstream.collect(collectorCatch)
        } catch (e: AbortFlowException) {
            // Only the abort raised by this collector ends the flow quietly
            if (e.owner !== collectorCatch) {
                // An abort from another collector propagates, so each flow stops only at its own
                // level.
                throw e
            }
            val context = coroutineContext
            CloseableUtils.close(context)
        }
    }
}
