package unnamed

import java.util.concurrent.ConcurrentHashMap

class PagedLoader(
    val api: CookbookRepository,
    val query: String
) {
    val pageLimiter: CallbackTracker = CallbackTracker(CallbackInvoker(7))
    val seenKeys: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()

    suspend fun loadPage(params: PageKeyProvider): PageResult {
        // A missing key means the first page.
        val page: Int = params.next() ?: 1
        val forcedPage = if (page == 1) {
            // Loading page 1 starts the listing over, so keys from an earlier pass are forgotten.
            // Otherwise a refresh would drop every item as already seen.
            seenKeys.clear()
            page
        } else {
            page
        }

        try {
            val result = api.loadCookbook(forcedPage, query)
            if (result is SuccessResult) {
                val data = result.data as List<RecipeItem>
                val subtype = QueryTypes.parse(query)
                val pageSize = when (subtype.ordinal) {
                    2, 3, 4 -> 10
                    else -> 15
                }
                // Items whose key was already seen on an earlier page are dropped
                val filtered = data.filter { item ->
                    val key = item.id?.let { id ->
                        if (id > 0) id.toString() else null
                    } ?: item.url
                    // The key is a positive id as text, else the url. add returns false for a
                    // repeat, so filter drops it.
                    seenKeys.add(key)
                }
                val hasData = data.isNotEmpty()
                val hasFiltered = filtered.isNotEmpty()
                // Paging stops on an empty page, a page made only of repeats, or a short page. For
                // example, 9 items when the page size is 10 ends the list.
                val hasMore = hasData && hasFiltered && data.size >= pageSize
                // Page 1 has no previous key.
                val prevKey = if (forcedPage == 1) null else forcedPage - 1
                val nextKey = if (hasMore) forcedPage + 1 else null
                return Success(
                    data = filtered,
                    prevKey = prevKey,
                    nextKey = nextKey,
                    Int.MIN_VALUE,
                    Int.MIN_VALUE
                )
            } else if (result is ErrorResult2) {
                return PageFailure(
                    ex = ApiException(
                        failure = result
                    )
                )
            } else {
                throw NoWhenBranchMatchedException()
            }
        } catch (e: java.util.concurrent.CancellationException) {
            // Cancellation is rethrown so the catch below doesn't report it as a page failure.
            throw e
        } catch (e: Exception) {
            return PageFailure(
                ex = e
            )
        }
    }
}
