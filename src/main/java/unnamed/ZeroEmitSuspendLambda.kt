/*
 * Flow builder block that only posts 0 to the owner's channel and emits nothing.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ZeroEmitSuspendLambda(
    private val owner: EmitOwner
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        owner.channel.post(0)
    }
}
