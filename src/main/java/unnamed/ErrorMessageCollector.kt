package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the message of each error event to [inner], skipping events without one.
 */
class ErrorMessageCollector(val inner: FlowCollector<String>) : FlowCollector<ErrorEvent> {
    override suspend fun emit(value: ErrorEvent) {
        // Events whose message is null are dropped, never forwarded downstream.
        val it = value.message ?: return
        inner.emit(it)
    }
}
