/*
 * Forwards, for each emitted HeadersBuilder, its entry under BackendSessionStore.KEY_INSTALL_ID,
 * and any other value fails the cast.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class UnsafeFlowWrapper(
    private val upstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val headers = (value as HeadersBuilder).get(BackendSessionStore.KEY_INSTALL_ID)
        upstream.emit(headers)
    }
}
