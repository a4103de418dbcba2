package unnamed

import androidx.lifecycle.viewModelScope
import com.teltano.povarenok.R
import kotlinx.coroutines.launch

private suspend fun CommentsViewModel.recipeAddToCookbookCoroutine(
    recipeId: Int,
    rubricId: Int,
    reloadCookbookRubrics: Boolean
) {

    when (val result = cookbookRepository.api.addRecipe(recipeId, rubricId, "")) {
        is AddRecipeSuccess -> {
            // Reload cookbook rubrics if requested
            if (reloadCookbookRubrics)
                cookbookRepository.refreshRubrics()

            // The success dialog appears only when submitComment returns true.
            if (refreshRecipe())
                uploadLimiter.send(SubmissionEvent.ShowSuccessDialog)
        }
        is AddRecipeUnauthorized -> {
            // An unauthorized result refreshes the session and closes the dialog without retrying
            // the add.
            settingsRepository.refreshSession()
            uploadLimiter.send(SubmissionEvent.DismissDialog)
        }
        is AddRecipeFailure -> uploadLimiter.send(SubmissionEvent.ShowToastEffect(R.string.detail_add_error))
        else -> uploadLimiter.send(SubmissionEvent.ShowToastEffect(R.string.detail_unknown_error))
    }
}

/**
 * Adds the recipe to rubric [rubricId] of the signed-in user's cookbook (0: no rubric) in the view
 * model's scope; [reloadCookbookRubrics] after a new rubric.
 */
fun CommentsViewModel.addRecipeToCookbook(recipeId: Int, rubricId: Int, reloadCookbookRubrics: Boolean) {
    viewModelScope.launch { recipeAddToCookbookCoroutine(recipeId, rubricId, reloadCookbookRubrics) }
}
