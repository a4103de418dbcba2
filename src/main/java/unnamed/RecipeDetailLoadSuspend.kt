/*
 * Suspending lambda object that, when invoked in a coroutine scope, tells the recipe detail
 * activity's view model that the auth state changed.
 */
package unnamed

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlinx.coroutines.CoroutineScope

class RecipeDetailLoadSuspend(private val activity: RecipeDetailActivity, completion: kotlin.coroutines.Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.getViewModel()
        viewModel.onAuthChanged()
    }
}
