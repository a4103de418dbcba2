/*
 * Builds the stream of hints for one load direction, tags each hint with its generation, and emits
 * that stream into the caller's collector. It checks and updates the direction's load state under
 * the state holder's lock. It then picks the prepend or append hint flow after the lock is
 * released.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.withLock

internal class LoadHintsContinuation(
    private val manager: ArrayGrower,
    private val loadType: LoadType
) {
    suspend operator fun invoke(flowCollector: FlowCollector<GenerationalHint>, generationId: Int) {
        val stateHolder = manager.stateHolder

        // A finished source gets no hints; otherwise mark it as not finished unless it failed
        val hints = stateHolder.lock.withLock {
            val sourceLoadStates = stateHolder.state.sourceLoadStates
            if (sourceLoadStates.get(loadType) == NotLoading.ENDED) {
                return@withLock flowOf<GenerationalHint>()
            }
            if (sourceLoadStates.get(loadType) !is ErrorState) {
                sourceLoadStates.set(loadType, NotLoading.NOT_ENDED)
            }
            // Null here sends control to the run branch below, which builds the hint flow outside
            // the lock.
            null
        } ?: run {
            val hintState = manager.hintHandler.state
            // Ordinal 1 selects prepend hints and ordinal 2 selects append hints; any other load
            // type, such as ordinal 0, throws.
            val hintFlow = when (loadType.ordinal) {
                1 -> hintState.prependHints.flow
                2 -> hintState.appendHints.flow
                else -> throw IllegalArgumentException("invalid load type for hints")
            }
            // Later generations skip the hint replayed from the previous generation
            hintFlow
                .drop(if (generationId == 0) 0 else 1)
                .map { hint -> GenerationalHint(generationId, hint) }
        }

        flowCollector.emitAll(hints)
    }
}
