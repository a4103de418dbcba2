package unnamed

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector

class ScopedFlowCollector(
    val downstream: FlowCollector<IndexedItem>,
    val block: ListRefresher
) : FlowCollector<IndexedItem> {
    // Runs the block for this collector, then the one of a nested collector.
    suspend fun collectWith() {
        val scope = GuardedCollector(downstream, currentCoroutineContext())
        try {
            block.refresh(scope)
        } finally {
            // Released even if refresh throws.
            scope.release()
        }
        // Nested collectors run only after this one has finished. An exception stops the rest of
        // the chain.
        if (downstream is ScopedFlowCollector) downstream.collectWith()
    }

    override suspend fun emit(value: IndexedItem) {
        downstream.emit(value)
    }
}
