/*
 * Collects by running the block, bound to the given collector, inside ChannelFactory's scope.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class ScopedCollectCoroutine(
    private val block: Function2<Any?, Any?, Any?>,
) {

    suspend fun collect(collector: FlowCollector<Any?>) {
        ChannelFactory.runInScope(CollectBlock(collector, block, null))
    }
}
