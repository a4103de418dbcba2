/*
 * Wires the source into a TransformingCollector that shares one accumulator holder with the
 * operation and the downstream collector; each call makes a fresh holder starting at
 * ContextRunner.UNINITIALIZED.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class RunningReduceBlock(
    private val source: FlowSource,
    private val operation: ReduceOperation,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val accumulatorHolder = ValueHolder<Any?>()
        accumulatorHolder.element = ContextRunner.UNINITIALIZED
        val transforming = TransformingCollector(
            accumulatorHolder,
            operation,
            collector,
        )
        source.collect(transforming)
    }
}
