/*
 * Holds a CoroutineWorker but, when invoked, always throws IllegalStateException without using it.
 */
package unnamed

import androidx.work.CoroutineWorker

class CoroutineWorkerDoWork(
    private val worker: CoroutineWorker
) {
    suspend operator fun invoke(): Unit {
        throw IllegalStateException("Not implemented")
    }
}
