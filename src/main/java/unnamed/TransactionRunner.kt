package unnamed

/**
 * Runs [block] directly or inside a transaction of the matching mode. Outside an
 * already open transaction, writing blocks sync invalidation tracking before they
 * run and schedule a refresh after they finish.
 */
class TransactionRunner(
    private val inTransaction: Boolean,
    private val isReadOnly: Boolean,
    private val performer: Database,
    private val block: suspend () -> Any?,
) {
    suspend operator fun invoke(transactor: ConnectionTransactor): Any? {
        // Without a transaction the block runs directly, with no invalidation sync or refresh.
        if (!inTransaction) return block()
        // Read-only blocks open DEFERRED, writing blocks IMMEDIATE.
        val type = if (isReadOnly) TransactionMode.DEFERRED else TransactionMode.IMMEDIATE
        if (!isReadOnly) {
            // Only the outermost write syncs tracking; nested writes rely on the enclosing
            // transaction.
            if (!transactor.inTransaction()) {
                performer.invalidationTracker().sync()
            }
        }
        val result = transactor.withTransaction(type) { block() }
        if (isReadOnly) return result
        // The refresh is scheduled only once no transaction remains open.
        if (!transactor.inTransaction()) {
            val tracker = performer.invalidationTracker()
            tracker.implementation.refreshInvalidationAsync(tracker.onRefreshScheduled, tracker.onRefreshCompleted)
        }
        return result
    }
}
