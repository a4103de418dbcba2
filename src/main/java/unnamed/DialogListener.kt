package unnamed

import androidx.lifecycle.viewModelScope
import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity
import kotlinx.coroutines.launch

/** A confirmed dialog of the recipe screen; kind 3 removes the recipe from the cookbook by its bookmark. */
class DialogListener(private val kind: Int, private val activity: RecipeDetailActivity) : (Int, String) -> Unit {
    override fun invoke(bookmarkId: Int, spart: String) {
        val viewModel = activity.getViewModel()
        if (kind == 3) viewModel.viewModelScope.launch { viewModel.removeBookmark(bookmarkId, spart) }
    }
}
