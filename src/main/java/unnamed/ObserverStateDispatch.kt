/*
 * Holding syncLock, takes a change set from the inner lock only when needsSync is set. It then
 * dispatches a SyncTablesContinuation immediately. isSyncing covers this work and is reset even if
 * the dispatch throws.
 */
package unnamed

import kotlin.concurrent.withLock

/**
 * Dispatches pending [ObserverState] changes through an [ObserverScope].
 */
class ObserverStateDispatch(private val host: ObserverHost) {
    suspend fun run(scope: ObserverScope) {
        // A ready scope returns at once, leaving needsSync pending for a later call.
        if (scope.isReady()) return
        val state = host.state
        state.syncLock.withLock {
            state.isSyncing = true
            // needsSync is cleared and the diff computed under the inner lock together, so a flag
            // set afterwards stays pending for the next call.
            val changeSet = state.lock.withLock {
                if (state.needsSync) {
                    state.needsSync = false
                    state.computeChanges()
                } else {
                    null
                }
            }
            try {
                if (!changeSet.isNullOrEmpty()) {
                    scope.dispatch(DispatchMode.IMMEDIATE, SyncTablesContinuation(changeSet, host, scope))
                }
            } finally {
                state.isSyncing = false
            }
        }
    }

    // Marks every entry whose observed state flipped as ADD or REMOVE; null when nothing changed.
    private fun ObserverState.computeChanges(): Array<ObserverChange>? {
        var hasChange = false
        val tableChanges = Array(observerCounts.size) { ObserverChange.NO_OP }
        for (i in observerCounts.indices) {
            // An entry is observed when its count is above zero. For example, counts [2, 0]
            // against states [false, false] give [ADD, NO_OP].
            val newObserverState = observerCounts[i] > 0L

            if (newObserverState != observedStates[i]) {
                observedStates[i] = newObserverState
                tableChanges[i] = if (newObserverState) ObserverChange.ADD else ObserverChange.REMOVE
                hasChange = true
            } else {
                tableChanges[i] = ObserverChange.NO_OP
            }
        }
        return if (hasChange) tableChanges else null
    }
}
