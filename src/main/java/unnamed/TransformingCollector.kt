package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class TransformingCollector(
    private val state: Ref.ObjectRef<Any?>,
    private val transform: suspend (Any?, Any?) -> Any?,
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val current = state.element
        // The first value passes through unchanged; later ones are combined with the previous result.
        val next = if (current === ContextRunner.EMPTY) value else transform(current, value)
        // Keeping the result makes emissions accumulate: with addition, inputs 1, 2, 3 emit 1, 3,
        // 6.
        state.element = next
        downstream.emit(next)
    }
}
