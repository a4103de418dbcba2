package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** IndexedValue wrapping collector; increments index counter before emitting. */
class IndexedEmitter(
    private val delegate: FlowCollector<Any?>,
    private val counter: Ref.IntRef
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Post-increment gives the first value index 0. Past Int.MAX_VALUE the counter wraps
        // negative and throws.
        val index = counter.element++
        if (index < 0) throw ArithmeticException("Index overflow has happened")
        delegate.emit(IndexedValue(index, value))
    }
}
