package unnamed

import kotlinx.coroutines.sync.withLock

internal class FetchCachedListCoroutine(private val repo: CategoryRepository) {
    /**
     * Under repo.mutex, the account check, cache read and publish run as one step per caller.
     */
    suspend fun run(): List<Category>? = repo.mutex.withLock {
        if (!repo.session.hasSession()) return@withLock null
        // A missing or blank username gives null, the same as no session.
        val freshUsername = repo.session.session.fetchUsername()?.takeIf { it.isNotBlank() } ?: return@withLock null
        // A different account invalidates the published list.
        if (repo.csrfToken != freshUsername) {
            // csrfToken holds the last seen username. Clearing categories drops the old account's
            // list before loading.
            repo.csrfToken = freshUsername
            repo.categories.value = null
        }
        // Take the cached list first, otherwise load it.
        val list = repo.categoryCache.read(freshUsername)
            ?: repo.fetchCategories(freshUsername)
            ?: return@withLock null
        // Publish only if the same account is still signed in.
        if (repo.session.hasSession() && repo.session.session.fetchUsername() == freshUsername) {
            repo.categories.value = list
            list
        } else {
            null
        }
    }

}
