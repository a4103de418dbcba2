package unnamed

import kotlinx.coroutines.flow.conflate

private suspend fun CacheVersionSource.emitRubricsCoroutine() {
    // Wait until the scope is ready before collecting
    scope.awaitCompletion()

    // Conflation drops updates that arrive while persist runs, so only the newest pending one is
    // stored.
    state().updates.conflate().collect {
        persist(it)
    }
}
