package unnamed

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Follows the comments block's state into the comments card, and the smile mode of Settings: a
 * changed mode redraws the comments and the recipe's rich text with it.
 */
class RecipeDetailLoadContinuation(
    private val activity: RecipeDetailActivity,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = coroutineScope {
        launch {
            activity.smileDisplayPreferences.mode.collect { mode ->
                val chosen = mode ?: SmileMode.DEFAULT
                if (chosen != activity.layoutDirection) {
                    activity.layoutDirection = chosen
                    activity.renderCommentsState(activity.getViewModel().comments.value)
                    activity.recipe?.let { activity.bindRecipe(it) }
                }
            }
        }
        activity.getViewModel().comments.collect { activity.renderCommentsState(it) }
    }
}
