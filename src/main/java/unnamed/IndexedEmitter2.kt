/*
 * Sends each emitted value to the channel tagged with this collector's fixed index, then yields to
 * other coroutines.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class IndexedEmitter2(
    val source: kotlinx.coroutines.channels.SendChannel<IndexedValue>,
    val index: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        source.send(IndexedValue(index, value))
        yield()
    }
}
