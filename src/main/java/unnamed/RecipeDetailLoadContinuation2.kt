package unnamed

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlinx.coroutines.CoroutineScope

/** Follows whether comments are open to the user (premium): live comments or the locked card. */
class RecipeDetailLoadContinuation2(
    private val activity: RecipeDetailActivity,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.getViewModel().loggedInFlow.collect { activity.setContentVisible(it) }
    }
}
