package unnamed

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity

private suspend fun RecipeDetailActivity.recipeDetailLoadCoroutine() {
    // The loader is bound to this activity and runs inside loaderContext.
    loaderContext.runWithin(RecipeDetailLoader(this))
}
