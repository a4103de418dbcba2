package unnamed

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity

class RecipeDetailLoadContinuation(
    private val activity: RecipeDetailActivity
) {
    /**
     * Runs the detail block scoped to the activity's recipe state.
     */
    suspend fun load() {
        runScoped(activity.recipeState, RecipeDetailBlock(activity))
    }
}
