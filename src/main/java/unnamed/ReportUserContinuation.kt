/*
 * Saves a session-end record with the reason and user id through the owner's token refresher,
 * returning null when no refresher is set and otherwise its result.
 */
package unnamed

class ReportUserContinuation(
    private val owner: AuthSessionManager,
    private val reason: SessionEndReason,
    private val povarenokUserId: String
) {
    suspend operator fun invoke(): Boolean? {
        val sessionEndStore = owner.tokenRefresher
        if (sessionEndStore == null) {
            return null
        }
        return sessionEndStore.saveSessionEnd(
            reason = reason,
            userId = povarenokUserId
        )
    }
}
