package unnamed

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlinx.coroutines.CoroutineScope

/** Follows the comments block's state into the comments card. */
class RecipeDetailLoadContinuation(
    private val activity: RecipeDetailActivity,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.getViewModel().comments.collect { activity.renderCommentsState(it) }
    }
}
