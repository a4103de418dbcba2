package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest

/** The home list's view model: the list URL the fragment pushes, and the recipes paged from it. */
@OptIn(ExperimentalCoroutinesApi::class)
class ViewModelStream(private val repository: CookbookRepository) : ViewModel() {
    @JvmField
    val urlState = MutableStateFlow<String?>(null)

    val recipes: Flow<PagingData<RecipeItem>> = urlState
        .filterNotNull()
        .distinctUntilChanged()
        .flatMapLatest { url ->
            Pager(PagingConfig(pageSize = 15, enablePlaceholders = false)) { PagedLoader(repository, url) }.flow
        }
        .cachedIn(viewModelScope)
}
