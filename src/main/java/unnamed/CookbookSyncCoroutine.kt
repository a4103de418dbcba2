/*
 * Coroutine body that saves cookbookSlug in DataStore preferences under the key that the session
 * scope derives from username, so each user keeps their own slug.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

/** Обновляет DataStore для пользователя и слага книги; ошибки только логируются. */
class CookbookSyncCoroutine(
    private val repository: CookbookSyncRepository,
    private val username: String,
    private val cookbookSlug: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val session = repository.getSessionScope().keyFor(username)
            val dataStore = repository.getDataStore2(repository.getAppContext())
            dataStore.edit { preferences -> preferences[session] = cookbookSlug }
        } catch (e: Exception) {
            // Failures in the key lookup, the store access or the edit end here, so no exception
            // leaves invoke.
            logger.logInfo()
        }
    }
}
