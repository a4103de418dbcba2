package unnamed

import kotlinx.coroutines.flow.FlowCollector

/*
 * Passes a value downstream only when it differs from the previous one.
 */
class DistinctUntilChangedCollector(
    flow: DistinctFlow,
    val state: ValueHolder,
    val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val current = state.element
        // While the holder is UNINITIALIZED any value passes. After that, values are compared with
        // equals.
        if (current === CoroutineUtils.UNINITIALIZED || current != value) {
            state.element = value
            downstream.emit(value)
        }
    }
}
