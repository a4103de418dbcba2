/*
 * Emits a running fold: each incoming value is combined with the last result kept in
 * upstreamState, and the new result is stored and then passed downstream.
 */
package unnamed

class MappingFlowCollector2(
    val upstreamState: ValueHolder<Any?>,
    val transform: suspend (Any?, Any?) -> Any?,
    val downstream: FlowSink
) : FlowSink {
    override suspend fun emit(value: Any?) {
        val last = upstreamState.element
        val transformed = transform(last, value)
        upstreamState.element = transformed
        downstream.emit(upstreamState.element)
    }
}
