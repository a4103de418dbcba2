/*
 * Runs the stored callback and returns its result; the receiver scope is not used.
 */
package unnamed

class InlinedBlockContinuation(
    private val block: Callback
) {

    suspend fun invoke(receiverScope: ReceiverScope): Any? {
        return block.execute()
    }
}
