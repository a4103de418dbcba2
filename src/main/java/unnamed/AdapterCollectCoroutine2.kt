package unnamed

import androidx.paging.PagingData

// Submits the paging data to the fragment's adapter
internal suspend fun HomeFragment.AdapterCollectCoroutine2(
    pagingData: PagingData<RecipeItem>
) {
    // submitData suspends while this paging data is in use, until newer data replaces it.
    adapter.submitData(pagingData)
}
