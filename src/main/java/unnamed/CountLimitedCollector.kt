package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** FlowCollector that skips [limit] elements then passes remaining to [delegate]. */
class CountLimitedCollector(
    private val counter: Ref.IntRef,
    private val limit: Int,
    private val delegate: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // With limit 2, the first two values are dropped. The counter stops rising after that.
        if (counter.element >= limit) {
            delegate.emit(value)
        } else {
            counter.element++
        }
    }
}
