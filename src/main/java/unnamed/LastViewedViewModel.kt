package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** The last viewed recipes, newest first; null until the database has answered. */
class LastViewedViewModel(repository: ViewedRecipeRepository) : ViewModel() {
    val uiState: StateFlow<List<CacheEntity>?> =
        repository.viewedRecipes.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
}
