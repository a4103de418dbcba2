/*
 * Returns true for every session state except START.
 */
package unnamed

suspend fun IsNotStartContinuation(
    state: SessionState,
): Boolean = state != SessionState.START
