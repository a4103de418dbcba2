package unnamed

import androidx.lifecycle.viewModelScope
import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlinx.coroutines.launch

/** The recipe screen's cookbook choices of the add dialog (AddToCookbookDialogCoroutine). */
val RecipeDetailActivity.viewModelState: RecipeDetailStateHolder
    get() = screenHelper.value as RecipeDetailStateHolder

/** Saves the recipe into the existing rubric [catId] (0: no rubric). */
fun RecipeDetailActivity.addToCookbook(detail: RecipeDetail, catId: Int) {
    getViewModel().addRecipeToCookbook(detail.id ?: return, catId, false)
}

/** Makes the rubric [name] and saves the recipe into it. */
fun RecipeDetailActivity.addToNewRubric(detail: RecipeDetail, name: String) {
    val recipeId = detail.id ?: return
    val viewModel = getViewModel()
    viewModel.viewModelScope.launch { viewModel.addRubric(name, recipeId) }
}
