package unnamed

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity

class RecipeDetailCollector(
    private val activity: RecipeDetailActivity,
) : SuspendLambda(2) {
    override suspend operator fun invoke() {
        // Hands the activity's detailState to RecipeDetailFlow through runIn.
        runIn(activity.detailState, block = RecipeDetailFlow(activity))
    }
}
