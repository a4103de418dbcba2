package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Renders the last load state again each time the adapter shows new pages: the status area
 * (error or empty) depends on whether the list has items, which changes after the load state does.
 */
class ErrorCollectorCoroutine(
    private val fragment: HomeFragment,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.adapter.onPagesUpdatedFlow.collect {
            val state = fragment.lastLoadState
            if (state != null && fragment.binding != null) fragment.renderState(state)
        }
    }
}
