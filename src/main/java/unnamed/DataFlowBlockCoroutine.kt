/*
 * Runs the given block on the connection held by the scope and returns the block's result; the
 * scope must be a SqlConnectionHolder.
 */
package unnamed

internal class DataFlowBlockCoroutine(private val block: (connection: DatabaseConnection) -> Any?) {
    suspend operator fun invoke(scope: ConnectionScope): Any? {
        val connection = (scope as SqlConnectionHolder).connection()
        return block(connection)
    }
}
