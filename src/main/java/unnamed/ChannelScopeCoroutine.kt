/*
 * Adapts a block taking bn2 into a coroutine body by building the bn2 from the launching scope and
 * the stored channel.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ChannelScopeCoroutine(
    private val channel: iq,
    private val block: suspend (bn2) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        block(bn2(scope, channel))
    }
}
