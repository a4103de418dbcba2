package unnamed

/**
 * Per-entity trim worker: runs the trim for [entity], keeping [keepCount] items.
 */
class TrimEntityWork(
    private val cleaner: EntityCleaner,
    private val entity: CacheEntity,
    private val keepCount: Int
) {
    suspend operator fun invoke() {
        // Retries are left to RetryHelper; this class adds nothing beyond it.
        cleaner.runWithRetries(entity, keepCount)
    }
}
