/*
 * Runs the supplied session-clearing callback once and suspends until it returns.
 */
package unnamed

suspend fun ClearSessionContinuation(
    clearLocalSession: suspend () -> Unit,
) {
    clearLocalSession()
}
