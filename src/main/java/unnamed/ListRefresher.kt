/*
 * Takes a snapshot of the processor's index, calls the starter's start, then emits every snapshot
 * item to the collector in order.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ListRefresher(private val processor: ProcessorConfig) {
    suspend fun refresh(collector: FlowCollector<IndexedItem>) {
        val items = processor.index.snapshot()
        processor.starter.start()
        for (item in items) {
            collector.emit(item)
        }
    }
}
