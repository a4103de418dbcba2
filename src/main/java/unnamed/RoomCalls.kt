package unnamed

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.withTransaction
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Runs [block] on the database's query (or transaction) executor with a connection to the open
 * database; with [inTransaction] the block runs inside one transaction, so observers see the
 * change when it ends. [isReadOnly] is accepted for the callers' shape; Room 2.6 has one
 * connection kind.
 */
suspend fun <R> performSuspending(
    db: RoomDatabase,
    isReadOnly: Boolean,
    inTransaction: Boolean,
    block: (SqlConnection) -> R,
): R = CoroutinesRoom.execute(db, inTransaction, Callable {
    val connection = SqlConnection(db.openHelper.writableDatabase)
    if (inTransaction) db.runInTransaction(Callable { block(connection) }) else block(connection)
})

/** Runs [block] on each change of [tables] and emits its result, as Room's observable queries do. */
fun <R> observeTables(db: RoomDatabase, tables: Array<String>, block: (SqlConnection) -> R): Flow<R> =
    CoroutinesRoom.createFlow(db, false, tables, Callable { block(SqlConnection(db.openHelper.writableDatabase)) })

/** The Room calls under their obfuscated names: G runs a suspending transaction, H one statement. */
object x43 {
    @JvmStatic
    suspend fun <R> G(db: RoomDatabase, block: suspend () -> R): R = db.withTransaction { block() }

    @JvmStatic
    suspend fun <R> H(block: (SqlConnection) -> R, db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean): R =
        performSuspending(db, isReadOnly, inTransaction, block)
}

object RoomQueries {
    suspend fun <R> performSuspending(block: (SqlConnection) -> R, db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean): R =
        performSuspending(db, isReadOnly, inTransaction, block)
}

/** appendPlaceholders: count "?" marks, comma-separated. */
object zi2 {
    @JvmStatic
    fun a(count: Int, builder: StringBuilder) = appendPlaceholders(builder, count)
}
