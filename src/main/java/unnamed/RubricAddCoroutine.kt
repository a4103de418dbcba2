/*
 * Creates a rubric by name, resolves its id, and adds the recipe to it in a new view-model-scope
 * coroutine; failures send a toast effect and stop.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.teltano.povarenok.R
import kotlinx.coroutines.launch

suspend fun CommentsViewModel.addRubric(rubricName: String, recipeId: Int) {
    val rubricId = when (val lookup = cookbookRepository.remote.createCategory(rubricName)) {
        is RubricFound -> lookup.id ?: run {
            when (val rubricsResult = cookbookRepository.remote.fetchCategoryList()) {
                is SuccessResult -> rubricsResult.value
                    .lastOrNull { it.name == rubricName }
                    ?.id
                    ?: 0
                is ErrorResult -> 0
            }
        }
        is RubricLookupFailed -> {
            uploadLimiter.send(ShowToastEffect(R.string.detail_create_rubric_error))
            return
        }
        else -> {
            uploadLimiter.send(ShowToastEffect(R.string.detail_auth_required))
            return
        }
    }

    viewModelScope.launch {
        addRecipeToCookbook(recipeId, rubricId, true)
    }
}
