/*
 * Defers transforming one event into a flow collector through the session block until the block is
 * invoked.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class TransformEmitBlock(
    private val withValidSessionBlock: WithValidSessionBlock,
    private val flowCollector: FlowCollector<Any?>,
    private val event: Any
) {
    suspend operator fun invoke() {
        withValidSessionBlock.transform(flowCollector, event)
    }
}
