/*
 * Supplies pages of cookbook results for one query, keyed by 1-based page number. Items already
 * returned on an earlier page are dropped through a shared key set, and the next key is decided
 * from the raw page size.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.util.concurrent.ConcurrentHashMap

class PagedLoader(
    val api: CookbookRepository,
    val query: String
) : PagingSource<Int, RecipeItem>() {
    /**
     * Holds the positive id as text, or the href when there is none, and is reset only when page 1
     * loads.
     */
    val seenKeys: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()

    // A refresh starts over from page 1 (loadPage clears the seen keys there).
    override fun getRefreshKey(state: PagingState<Int, RecipeItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RecipeItem> {
        // A null key marks the initial load, which starts at page 1.
        val page: Int = params.key ?: 1
        val forcedPage = if (page == 1) {
            seenKeys.clear()
            page
        } else {
            page
        }

        try {
            val result = api.loadCookbook(forcedPage, query)
            if (result is SuccessResult<*>) {
                val data = result.data as List<RecipeItem>
                val subtype = UrlClassifier.classify(query)
                // Query kinds with ordinal 2 to 4 treat 10 items as a full page, and all others
                // treat 15 as full.
                val pageSize = when (subtype.ordinal) {
                    2, 3, 4 -> 10
                    else -> 15
                }
                // Items whose key was already seen on an earlier page are dropped
                val filtered = data.filter { item ->
                    val key = item.id?.let { id ->
                        if (id > 0) id.toString() else null
                    } ?: item.href
                    // add returns false for a key already present, so only the first occurrence of
                    // each key is kept.
                    seenKeys.add(key)
                }
                val hasData = data.isNotEmpty()
                val hasFiltered = filtered.isNotEmpty()
                // With a page size of 15, 15 items with 3 new ones give a next page, and 12 items
                // end paging. 15 items that are all duplicates also end it, so repeated pages
                // cannot loop.
                val hasMore = hasData && hasFiltered && data.size >= pageSize
                val prevKey = if (forcedPage == 1) null else forcedPage - 1
                val nextKey = if (hasMore) forcedPage + 1 else null
                // Int.MIN_VALUE is Paging's COUNT_UNDEFINED, meaning the counts before and after
                // are unknown.
                return LoadResult.Page(
                    data = filtered,
                    prevKey = prevKey,
                    nextKey = nextKey,
                    itemsBefore = Int.MIN_VALUE,
                    itemsAfter = Int.MIN_VALUE
                )
            } else if (result is ErrorResult2) {
                return LoadResult.Error(
                    ApiException(
                        result
                    )
                )
            } else {
                throw NoWhenBranchMatchedException()
            }
        } catch (e: java.util.concurrent.CancellationException) {
            throw e
        } catch (e: Exception) {
            return LoadResult.Error(
                e
            )
        }
    }
}
