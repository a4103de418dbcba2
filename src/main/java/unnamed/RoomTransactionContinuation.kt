/*
 * Runs block through db.useConnection inside a TransactionRunner that also holds the database.
 */
package unnamed

internal suspend fun runInRoomTransaction(db: Database, block: Function1<Any?, Any?>): Any? {
    return db.useConnection(false, TransactionRunner(null, block, db, true, false))
}
