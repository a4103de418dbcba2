package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class GatedFlowCollector<T>(
    private val delegate: FlowCollector<T>,
    private val flags: GateFlags,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // While paused, hold the value back until the flag is cleared
        if (flags.isPaused.value) {
            awaitIdle()
            // Suspends until isPaused is false; the value is delayed, never dropped.
            flags.isPaused.first { !it }
        }
        delegate.emit(value)
    }
}
