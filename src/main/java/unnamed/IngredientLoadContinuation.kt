/*
 * Restores the search screen from the first mapped element of the repository's state flow. Errors
 * in that flow are routed through the recovery lambda.
 */
package unnamed

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import com.teltano.povarenok.feature.search.IngredientSearchActivity

suspend fun IngredientSearchActivity.IngredientLoadContinuation() {
    val viewModel = this.bindingLazy.value as IngredientSearchViewModel
    val source = viewModel.repository.observeState()
    val recovering = source.catch(IoErrorRecoveryLambda())
    // first() throws if the flow completes without emitting anything.
    val state = MappedFlow(recovering, 0).first() as IngredientSearchState
    this.restoreState(state)
}
