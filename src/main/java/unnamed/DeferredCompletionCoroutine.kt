/*
 * Runs a block and completes the given deferred with its result, or with the exception it threw.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

private suspend fun <T> CoroutineScope.completeDeferred(
    deferred: CompletableDeferred<T>,
    block: suspend CoroutineScope.() -> T,
) {
    runCatching { block() }.fold(
        onSuccess = { deferred.complete(it) },
        onFailure = { deferred.completeExceptionally(it) }
    )
}
