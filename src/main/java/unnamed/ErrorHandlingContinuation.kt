package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Nothing is emitted on failure, so collection completes with no fallback value.
 */
class ErrorHandlingContinuation<T> : suspend (FlowCollector<T>, Throwable) -> Unit {

    // Upstream failures are ignored so collection ends quietly.
    override suspend fun invoke(collector: FlowCollector<T>, cause: Throwable) {
    }
}
