package unnamed

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity

class RecipeDetailLoadSuspend(private val activity: RecipeDetailActivity) {
    suspend fun load() {
        val viewModel = activity.getViewModel()
        // Nothing is fetched here; the view model is only told auth changed.
        viewModel.onAuthChanged()
    }
}
