/*
 * Runs the stored block with the given scope as its receiver.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

private class RunBlockCoroutine(
    private val block: suspend CoroutineScope.() -> Unit,
) {
    suspend fun run(scope: CoroutineScope) {
        scope.block()
    }
}
