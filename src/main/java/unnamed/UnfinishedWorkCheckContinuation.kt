package unnamed

import androidx.work.Logger
import kotlinx.coroutines.delay

suspend fun UnfinishedWorkCheckContinuation(
    cause: Throwable,
    attempt: Long,
): Boolean {
    Logger.get().error(UnfinishedWorkCheckWorker.TAG, "Cannot check for unfinished work", cause)
    // The back-off grows with each attempt up to the maximum.
    val delayMs: Long = Math.min(attempt * 30000L, UnfinishedWorkCheckWorker.MAX_CHECK_DELAY_MS)
    // Attempt 0 waits 0 ms; attempt 2 waits 60000 ms unless capped.
    delay(delayMs)
    return true
}
