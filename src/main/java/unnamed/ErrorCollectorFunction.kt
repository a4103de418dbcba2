/*
 * Flow error handler that swallows each error without emitting or rethrowing.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ErrorCollectorFunction {
    private var tracker: Tracker? = null

    suspend operator fun invoke(p1: FlowCollector<Any?>, p2: Throwable) {
        // Errors are ignored.
    }
}
