/*
 * Flow builder block that hands the collector to the owner, which emits into it.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class DelegatingSuspendLambda(
    private val owner: FlowOwner
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        owner.collectInto(collector)
    }
}
