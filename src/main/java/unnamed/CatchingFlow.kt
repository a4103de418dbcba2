/*
 * Wraps an upstream flow so its collection runs through ElementUtils.collectCatching, and any
 * returned error goes to the handler with the same collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class CatchingFlow(
    private val upstream: FlowSource,
    private val handler: CatchHandler,
) : FlowSource {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        val error = ElementUtils.collectCatching(upstream, collector)
        if (error != null) {
            handler.invoke(collector, error)
        }
    }
}
