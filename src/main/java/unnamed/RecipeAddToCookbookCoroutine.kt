package unnamed

import com.teltano.povarenok.R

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
            if (submitComment())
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
