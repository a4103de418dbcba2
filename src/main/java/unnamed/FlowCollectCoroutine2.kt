/*
 * Collects the given flow into the given adapter collector when run is called.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class FlowCollectCoroutine2(
    private val flow: FlowSource,
    private val collector: FlowCollectorAdapter,
) {

    suspend fun run() {
        flow.collect(collector)
    }
}
