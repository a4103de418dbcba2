package unnamed

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * A deep link to the comments waits for them: each loaded, non-empty comment list gives the
 * pending scroll its chance (collectLatest drops a handler when a newer list arrives).
 */
class RecipeDetailObserver(
    private val activity: RecipeDetailActivity,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.getViewModel().comments.collectLatest { state ->
            if (state is CommentsLoaded && state.comments.isNotEmpty()) {
                activity.expandCommentsIfReady()
            }
        }
    }
}
