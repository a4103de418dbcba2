/*
 * Suspends until the owner's session repository has loaded its session.
 */
package unnamed

class RefreshAllContinuation(
    private val owner: SessionRepository
) {
    suspend operator fun invoke() {
        owner.loadSession()
    }
}
