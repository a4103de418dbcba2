/*
 * Runs prepare, then verify and finish when those collaborators are non-null, and finally stops
 * and clears the session state, in that order.
 */
package unnamed

class SyncFlowRunner(
    private val authSessionManager: AuthSessionManager
) {
    suspend operator fun invoke(): Unit {
        authSessionManager.prepare()
        authSessionManager.verifier?.verify()
        authSessionManager.finisher?.finish()
        authSessionManager.state.stop()
        authSessionManager.state.clear()
    }
}
