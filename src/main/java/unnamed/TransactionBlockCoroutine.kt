/*
 * Runs the block only when the coroutine context holds a TransactionElement; otherwise throws
 * IllegalStateException.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun <R> CoroutineScope.runInTransaction(block: suspend () -> R): R {
    checkNotNull(coroutineContext[TransactionElement.Key]) {
        "Expected a TransactionElement in the CoroutineContext but none was found."
    }
    return block()
}
