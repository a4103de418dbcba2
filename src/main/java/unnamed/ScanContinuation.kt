/*
 * Emits the initial value downstream before collecting the source, and the collector built from
 * operation gets a holder already set to that initial value.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScanContinuation(
    private val initial: Any?,
    private val source: Flow<Any?>,
    private val operation: suspend (Any?, Any?) -> Any?
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val holder = ValueHolder<Any?>()
        holder.element = initial
        val scanCollector = MappingFlowCollector2(holder, operation, collector)
        collector.emit(initial)
        source.collect(scanCollector)
    }
}
