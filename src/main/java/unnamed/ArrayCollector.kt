package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow that emits the elements of the array in order.
class ArrayCollector<T>(
    val items: Array<out T>,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Emits in index order; an empty array completes without emitting anything.
        items.forEach { collector.emit(it) }
    }
}
