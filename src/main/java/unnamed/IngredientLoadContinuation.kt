package unnamed

import com.teltano.povarenok.feature.search.IngredientSearchActivity

suspend fun IngredientSearchActivity.IngredientLoadContinuation() {
    val viewModel = this.bindingLazy.value as IngredientSearchViewModel
    val source = viewModel.repository.observeState()
    val recovering = RecoveringFlow(source, IoErrorRecoveryLambda(3, null))
    // Suspends until the first state arrives, then restores the screen from it.
    val state = FlowAwait.first(MappedFlow(recovering, 0)) as IngredientSearchState
    this.restoreState(state)
}
