/*
 * Suspends while collecting the view model's UI states, passing each one to handleViewState.
 */
package unnamed

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity

internal suspend fun RecipeDetailActivity.collectRecipeDetail() {
    viewModel.uiState.flow.collect { handleViewState(it) }
}
