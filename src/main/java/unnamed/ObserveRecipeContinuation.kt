/*
 * Suspends while collecting the view model's state delegate into a RecipeDetailCallback built with
 * this activity and the value 3.
 */
package unnamed

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity

internal suspend fun RecipeDetailActivity.observeRecipe() {
    val defaultIndex = RecipeDetailActivity.DEFAULT_INDEX
    val state = viewModel.state
    val collector = RecipeDetailCallback(this, 3)

    state.delegate.collect(collector)
}
