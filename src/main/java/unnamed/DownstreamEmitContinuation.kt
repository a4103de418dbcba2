/*
 * Forwards each value, as given, to the wrapped downstream collector.
 */
package unnamed

class DownstreamEmitContinuation<T>(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<T>
) {
    suspend fun emit(value: T) {
        downstream.emit(value)
    }
}
