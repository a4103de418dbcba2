package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * No-op suspend function that ignores the FlowCollector argument.
 */
class NoOpSuspend {
    /**
     * Never emits to collector and returns at once.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Intentionally empty.
    }
}
