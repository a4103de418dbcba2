/*
 * Wraps the block with the database and both flags in a TransactionBlock, runs it through
 * database.transaction, and returns its result as Any?.
 */
package unnamed

class TransactionContinuation<R>(
    private val database: Database,
    private val block: suspend () -> R,
    private val isReadOnly: Boolean,
    private val inTransaction: Boolean
) {
    suspend operator fun invoke(): Any? {
        val transactionBlock = TransactionBlock(
            scope = null,
            block = block,
            database = database,
            inTransaction = inTransaction,
            isReadOnly = isReadOnly
        )
        return database.transaction(isReadOnly, transactionBlock)
    }
}
