/*
 * Bridges a block that sends into a channel to a Flow: the block runs in a child coroutine while
 * the flow re-emits each element it receives.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

fun <T> emitBuffered(
    block: suspend (SendChannel<T>) -> Unit,
): Flow<T> = flow {
    coroutineScope {
        // With a rendezvous channel, each send waits until emit has taken the element.
        Channel<T>(Channel.RENDEZVOUS).let { channel ->
            val producer = launch { block(channel) }
            for (element in channel) {
                emit(element)
            }
            producer.cancel()
        }
    }
}
