/*
 * Opens a statement for the SQL, runs the block on it and closes it even if the block throws.
 */
package unnamed

class QueryUseSuspendLambda<T>(
    private val owner: DatabaseOwner,
    private val sql: String,
    private val block: (Statement) -> T
) : suspend () -> T {
    override suspend fun invoke(): T {
        return owner.database.openStatement(sql).use { block(it) }
    }
}
