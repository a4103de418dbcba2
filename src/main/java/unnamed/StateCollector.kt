package unnamed

import kotlinx.coroutines.CoroutineScope

/** Renders each load state of the fragment's list adapter. */
class StateCollector(
    private val owner: HomeFragment,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.adapter.loadStateFlow.collect { owner.renderState(HomeUiState(it)) }
    }
}
