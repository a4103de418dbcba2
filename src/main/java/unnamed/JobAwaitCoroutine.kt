/*
 * Suspends the caller until the given job completes.
 */
package unnamed

class JobAwaitCoroutine(private val job: kotlinx.coroutines.Job) {
    suspend fun invoke() {
        job.join()
    }
}
