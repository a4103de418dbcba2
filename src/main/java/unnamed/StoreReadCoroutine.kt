/*
 * Emits values from a cached store state to a collector. The current state comes first, then each
 * later data state from the cache flow until a final state arrives. While the cache flow is
 * collected, the owner's collector count is raised, and it is lowered again when collection ends.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.withContext

private const val BUG_MESSAGE =
    "This is a bug in DataStore. Please file a bug at: " +
        "https://issuetracker.google.com/issues/new?component=907884&template=1466542"

private class StoreReadCoroutine(
    private val owner: CacheVersionSource,
) {
    /**
     * Leading cache states equal to startState are dropped so the first value is not emitted
     * twice. Once a different state passes, later equal states are emitted. takeWhile ends before
     * a FinalState, and onCompletion lowers the count on normal end, error or cancellation.
     */
    suspend fun run(collector: FlowCollector<Any?>) {
        val startState = withContext(owner.scope.coroutineContext) { owner.readState(false) }
        // The first read runs in the owner's scope context. A data state is emitted, a read error
        // is rethrown, and a final state ends the run with nothing emitted. The uninitialized and
        // unexpected states fail with BUG_MESSAGE.
        when (startState) {
            is DataState -> collector.emit(startState.value)
            is UninitializedState -> error(BUG_MESSAGE)
            is ReadErrorState -> throw startState.error
            is FinalState -> return
            is UnexpectedState -> error(BUG_MESSAGE)
        }
        // Follow later cache updates, skipping the state that was already emitted
        collector.emitAll(
            owner.cache.flow
                .onStart { owner.incrementCollector() }
                .takeWhile { state -> state !is FinalState }
                .dropWhile { state -> state == startState }
                .map { state ->
                    when (state) {
                        is ReadErrorState -> throw state.error
                        is DataState -> state.value
                        else -> error(BUG_MESSAGE)
                    }
                }
                .onCompletion { owner.decrementCollector() }
        )
    }
}
