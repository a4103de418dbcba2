/*
 * Runs a scoped block through ContextRunner while holding the semaphore, and the finally releases
 * it even when the block throws.
 */
package unnamed

internal class SafeBlockRunner(
    private val scope: ContextProvider,
    private val mutex: ResourceLock,
    private val semaphore: SemaphoreHolder,
) : OutcomeSource {

    override suspend fun run(): Outcome {
        val sem = semaphore
        sem.acquire()
        try {
            return ContextRunner.runScoped(BlockLambda(3, this))
        } finally {
            sem.release()
        }
    }
}
