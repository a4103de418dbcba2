package unnamed

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity

class RecipeDetailLoadContinuation2(
    private val activity: RecipeDetailActivity
) {
    suspend operator fun invoke() {
        val context = activity.loadContext
        // Collects the activity's load context with a fresh RecipeDetailLoad.
        ElementUtils.collectCatch(
            context,
            RecipeDetailLoad(activity, null)
        )
    }
}
