/*
 * Fetches a rubric for a slug from the category repository while holding a semaphore permit, so
 * the shared semaphore limits concurrent fetches.
 */
package unnamed

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal class RubricFetchCoroutine(
    private val semaphore: Semaphore,
    private val categoryRepository: CategoryRepository,
    private val slug: String,
    private val rubric: CookbookRubric,
) {

    suspend fun fetch(): CookbookRubric {
        return semaphore.withPermit {
            categoryRepository.fetchRubric(slug, rubric)
        }
    }
}
