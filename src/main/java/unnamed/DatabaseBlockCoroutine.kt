/*
 * Switches to the given context and runs a DatabaseBlock built from block, db and the transaction
 * and read-only flags, returning its result.
 */
package unnamed

import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

private suspend fun <T : Any?> withDatabaseBlock(
    context: CoroutineContext, db: Database,
    inTransaction: Boolean, isReadOnly: Boolean,
    block: (Database) -> T
): T =
    withContext(context, DatabaseBlock(block, db, inTransaction, isReadOnly))
