/*
 * Copies the body into this writer scope's channel with no length limit; on any failure it cancels
 * the response, wrapping non-cancellation errors, then rethrows.
 */
package unnamed

import kotlinx.coroutines.CancellationException

suspend fun ByteWriterScope.awaitResponse(
    body: ByteStreamSource,
    response: RequestContext
) {
    try {
        LifecycleScopes.copyTo(body, channel, Long.MAX_VALUE)
    } catch (e: CancellationException) {
        ChannelFactory.cancel(response, e)
        throw e
    } catch (e: Throwable) {
        ChannelFactory.cancel(response, CancellationException("Receive failed").apply { initCause(e) })
        throw e
    }
}
