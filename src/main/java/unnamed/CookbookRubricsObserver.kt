package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

/**
 * Keeps the sheet's "my cookbook" entry current: each change of the user's rubrics or of the
 * session view model's refresh rebuilds the entry and its title.
 */
class CookbookRubricsObserver(
    private val fragment: RightMenuFragment,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModelProvider.value as SessionViewModel
        combine(viewModel.isRefreshing, fragment.cookbookRepository.store.rubrics) { loading, rubrics -> loading to rubrics }
            .collect { (loading, rubrics) ->
                fragment.updateCookbookSection(rubrics)
                fragment.updateMenuTitle(loading, rubrics)
            }
    }
}
