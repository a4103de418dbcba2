package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.coroutineScope

// Runs the block in a child scope and closes the channel, with the failure if any
internal suspend fun <E> ChannelProduceCoroutine(
    channel: SendChannel<E>,
    block: suspend ProducerScope<E>.() -> Unit
) {
    try {
        coroutineScope { ChannelScopeCoroutine(channel, block) }
        // Null marks normal completion; a failure closes the channel with its cause and is not
        // rethrown.
        channel.close(null)
    } catch (cause: Throwable) {
        channel.close(cause)
    }
}
