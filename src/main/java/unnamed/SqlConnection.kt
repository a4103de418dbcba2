package unnamed

import android.database.Cursor
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The connection the database code is written against (prepare, bind, step, read), carried over
 * Room 2.6's [SupportSQLiteDatabase].
 */
class SqlConnection(@JvmField val database: SupportSQLiteDatabase) {
    fun prepare(sql: String): SqlStatement = SqlStatement(database, sql)
}

/**
 * One prepared statement. A query opens its cursor on the first read, after the arguments are
 * bound; any other statement runs on [step], which then returns false.
 */
class SqlStatement(private val database: SupportSQLiteDatabase, private val sql: String) : AutoCloseable {
    private val args = ArrayList<Any?>()
    private var cursor: Cursor? = null
    private val isQuery = sql.trimStart().take(6).uppercase().let { it == "SELECT" || it.startsWith("WITH") }

    private fun bind(index: Int, value: Any?) {
        while (args.size < index) args.add(null)
        args[index - 1] = value
    }

    fun bindText(value: String, index: Int) = bind(index, value)

    fun bindLong(index: Int, value: Long) = bind(index, value)

    fun bindNull(index: Int) = bind(index, null)

    private fun rows(): Cursor =
        cursor ?: database.query(SimpleSQLiteQuery(sql, args.toTypedArray())).also { cursor = it }

    fun step(): Boolean {
        if (!isQuery) {
            database.execSQL(sql, args.toTypedArray())
            return false
        }
        return rows().moveToNext()
    }

    fun getColumnIndex(name: String): Int = rows().getColumnIndexOrThrow(name)

    fun getLong(index: Int): Long = rows().getLong(index)

    fun getText(index: Int): String = rows().getString(index)

    fun isNull(index: Int): Boolean = rows().isNull(index)

    override fun close() {
        cursor?.close()
    }
}

object ColumnLookup {
    @JvmStatic
    fun columnIndex(statement: SqlStatement, name: String): Int = statement.getColumnIndex(name)
}
