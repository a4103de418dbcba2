package unnamed

import android.view.View
import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Follows the recipe's state: while it loads only the progress shows; a failed load shows its
 * message with the retry button; a loaded recipe is bound into the screen.
 */
class RecipeDetailCollector(
    private val activity: RecipeDetailActivity,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.getViewModel().progress.collect { state ->
            val views = activity.getBinding() as DetailViews
            views.detailProgress.visibility = if (state is RecipeState.Loading) View.VISIBLE else View.GONE
            views.detailStatusContainer.visibility = if (state is RecipeState.Failed) View.VISIBLE else View.GONE
            views.detailRetryButton.visibility = if (state is RecipeState.Failed) View.VISIBLE else View.GONE
            views.detailContent.visibility = if (state is RecipeState.Content) View.VISIBLE else View.GONE
            when (state) {
                is RecipeState.Content -> activity.bindRecipe(state.recipe)
                is RecipeState.Failed -> views.detailStatus.text = state.message
                is RecipeState.Loading -> Unit
            }
        }
    }
}
