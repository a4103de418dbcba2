package unnamed

// Runs the block with the value currently held by the connection.
class WithConnectionElement(
    private val block: suspend (Any?) -> Any?,
    private val connection: PooledConnection
) {
    suspend operator fun invoke(): Any? {
        // The element is read when the block runs, not when this object is built.
        return block(connection.element)
    }
}
