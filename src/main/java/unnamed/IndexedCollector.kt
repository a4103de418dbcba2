package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Emits each value downstream together with a fixed index
class IndexedCollector(
    val downstream: FlowCollector<IndexedItem>,
    val index: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // This cast throws if upstream emits anything but a SourceItem.
        downstream.emit(IndexedItem(index, value as SourceItem))
    }
}
