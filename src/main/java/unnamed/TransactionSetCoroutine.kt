/*
 * Runs this host in an immediate transaction and yields an empty set when the database is busy or
 * SQLException is thrown.
 */
package unnamed

import android.database.SQLException

private suspend fun DatabaseHost.transactionSetCoroutine(database: TransactionDatabase): Set<Any?> = if (database.isBusy()) {
    emptySet()
} else {
    try {
        database.transaction(TransactionMode.IMMEDIATE) {
            this@transactionSetCoroutine.invoke(this)
        }
    } catch (e: SQLException) {
        emptySet()
    }
}
