/*
 * Collects activity.viewModel.uiState, handing each value to one RecipeDetailCollector built with
 * the activity and 0.
 */
package unnamed

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity

class RecipeDetailLoader(private val activity: RecipeDetailActivity) {
    suspend fun load() {
        activity.viewModel.uiState.collect(RecipeDetailCollector(activity, 0))
    }
}
