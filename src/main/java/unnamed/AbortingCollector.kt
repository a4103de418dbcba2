package unnamed

import kotlinx.coroutines.flow.FlowCollector

class AbortingCollector(
    private val predicate: suspend (Any?) -> Boolean,
    private val holder: ValueHolder<Any?>,
) : FlowCollector<Any?> {

    // Stores the first matching value and stops the upstream flow.
    override suspend fun emit(value: Any?) {
        // Non-matching values are ignored, so holder keeps its earlier value.
        if (predicate(value)) {
            holder.element = value
            // Throwing is what ends collection early.
            throw FlowAbortedException(this)
        }
    }
}
