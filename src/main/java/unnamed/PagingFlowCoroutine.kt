/*
 * Derives page generations from refresh events and sends each generation's pages to the producer
 * scope.
 */
package unnamed

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart

private suspend fun PageLoader.runPagingFlow(
    stateLock: PageProducerScope,
) {
    // The initial false yields a first generation before any refresh event arrives.
    val generations = refreshEvents.flow
        .onStart { emit(false) }
        .scanFrom(null) { previous, triggerRemoteRefresh -> nextGeneration(previous, triggerRemoteRefresh) }
        .filterNotNull()
    adaptFlow(generations)
        .mapLatestSimple { generation -> createPages(generation) }
        .collect { stateLock.send(it) }
}
