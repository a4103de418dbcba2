package unnamed

import androidx.room.util.performSuspending

interface RetryHelper {
    suspend fun runWithRetries(entity: CacheEntity, i: Int) {
        // Throws ClassCastException unless the implementer is also an EntityCleaner.
        val cleaner = this as EntityCleaner
        performSuspending(cleaner.dispatcher, false, true) { cleaner.cleanEntity(it, entity) }
        // Runs only after cleanEntity has finished.
        performSuspending(cleaner.dispatcher, false, true) { retryAfter(it, i) }
    }
}
