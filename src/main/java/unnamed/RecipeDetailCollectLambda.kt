/*
 * Coroutine body that collects the detail view model's state flow for the lifetime of the
 * launching scope, forwarding each state to a collector bound to the activity.
 */
package unnamed

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlinx.coroutines.CoroutineScope

class RecipeDetailCollectLambda(
    private val activity: RecipeDetailActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val defaultIndex = RecipeDetailActivity.DEFAULT_INDEX
        // Collection never completes; it ends only by cancellation.
        activity.viewModel.state.flow.collect(RecipeDetailCollector(activity, 2))
    }
}
