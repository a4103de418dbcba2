/*
 * Wraps a FlowHolder as a Flow: each collect call makes a fresh ChannelHolder, pairs it with the
 * downstream collector in a ChannelFlowEmitter, and hands that emitter to the holder.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChannelFlowAdapter(
    val holder: FlowHolder
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val channelHolder = ChannelHolder()
        val emitter = ChannelFlowEmitter(channelHolder, collector)
        holder.collect(emitter)
    }
}
