package unnamed

import kotlinx.coroutines.flow.Flow

interface RetryHelper {
    /** The viewed recipes, most recent first; emits again after every change. */
    fun observeViewed(): Flow<List<CacheEntity>>

    /** Keeps the [keep] most recently viewed recipes and deletes the rest. */
    fun retryAfter(connection: SqlConnection, keep: Int)

    suspend fun runWithRetries(entity: CacheEntity, i: Int) {
        // Throws ClassCastException unless the implementer is also an EntityCleaner.
        val cleaner = this as EntityCleaner
        performSuspending(cleaner.dispatcher, false, true) { cleaner.cleanEntity(it, entity) }
        // Runs only after cleanEntity has finished.
        performSuspending(cleaner.dispatcher, false, true) { retryAfter(it, i) }
    }
}
