/*
 * Runs a suspending block and routes the outcome into a FutureCompleter: a result goes to set, a
 * thrown error to setException, and cancellation marks the completer finished before cancelling
 * its future directly.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class CompletableBlock(
    private val block: suspend (CoroutineScope) -> Any?,
    private val completer: FutureCompleter,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val result = block(scope)
            completer.set(result)
        } catch (e: CancellationException) {
            // Cancel the future without notifying the completer again.
            completer.completedOrCancelled = true
            val fut = completer.futureRef
            if (fut != null) {
                // The completer's references are cleared only when cancel succeeds; if the future
                // had already finished, they stay as they were.
                if (fut.future.cancel(true)) {
                    completer.tag = null
                    completer.futureRef = null
                    completer.delegateFuture = null
                }
            }
        } catch (e: Throwable) {
            completer.setException(e)
        }
    }
}
