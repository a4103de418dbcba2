/*
 * Starts one async feed fetch per rubric, all sharing one ConcurrencyLimiter built with 4, awaits
 * every result in rubric order and drops the nulls.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.fetchRubrics(
    rubrics: List<Rubric>,
    repository: CategoryRepository,
    slug: String,
): List<Any> {
    val limiter = ConcurrencyLimiter(4)
    val deferred = rubrics.map { rubric ->
        async(block = FetchRubricFeedCoroutine(limiter, repository, slug, rubric, null))
    }
    return deferred.awaitAll().filterNotNull()
}
