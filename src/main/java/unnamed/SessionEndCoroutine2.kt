/*
 * Builds a session-end request for a reason and user, with a chosen client event id. It sends the
 * request through the manager held in retryPolicy, inside withValidSession.
 */
package unnamed

import com.teltano.povarenok.core.backend.PovarenokSessionEndRequest
import java.util.UUID

internal suspend fun AuthSessionManager.sessionEndCoroutine2(
    reason: SessionEndReason,
    povarenokUserId: String?,
    clientEventId: String?,
): AuthResult<Unit> {
    val sessionSyncManager = retryPolicy
    var eventId = clientEventId
    if (eventId == null) {
        // Reuse the pending event id when it belongs to the same reason and user
        val sessionData = tokenRefresher?.loadSessionEnd()
        // A stored session end is reused only when both its reason and its user id match. For
        // example, the same reason with another user gets a fresh UUID.
        eventId = if (sessionData != null && sessionData.reason == reason && sessionData.userId == povarenokUserId) {
            sessionData.clientEventId
        } else {
            null
        }

        if (eventId == null) {
            eventId = UUID.randomUUID().toString()
        }
    }

    val povarenokSessionEndRequest = PovarenokSessionEndRequest(
        reason,
        povarenokUserId,
        eventId,
        "\u0416\u0443\u0440\u0435\u043a (29)",
        29,
    )

    return sessionSyncManager.withValidSession { session -> sessionSyncManager.endSession(session, povarenokSessionEndRequest) }
}
