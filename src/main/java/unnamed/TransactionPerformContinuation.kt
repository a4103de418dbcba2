/*
 * Runs a block on a database connection, directly when no transaction is requested and otherwise
 * inside one: deferred for read-only work, immediate for writes. For writes, the invalidation
 * tracker is refreshed beforehand and tracking is ended afterwards whenever the transaction
 * reports it is not ready.
 */
package unnamed

suspend fun TransactionPerformContinuation(transaction: Transaction, inTransaction: Boolean, isReadOnly: Boolean, internalPerform: Database, block: Function1<SqliteConnectionHandle, Any>): Any {
    if (!inTransaction) {
        val connection = (transaction as ConnectionAccessor).connectionImpl()
        return block(connection)
    }

    val mode = if (isReadOnly) TransactionMode.DEFERRED else TransactionMode.IMMEDIATE

    if (!isReadOnly) {
        if (!transaction.isReady()) {
            val invalidation = internalPerform.invalidationTracker
            invalidation.refresh()
        }
    }

    val result = transaction.perform(mode, block)
    if (isReadOnly) {
        return result
    }

    if (!transaction.isReady()) {
        val invalidation = internalPerform.invalidationTracker
        invalidation.tracker.endTracking(invalidation.invalidateAction, invalidation.refreshAction)
    }
    return result
}
