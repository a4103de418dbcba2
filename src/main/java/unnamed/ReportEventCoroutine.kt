/*
 * Writes the session end reason and a new random event id into the preferences editor.
 */
package unnamed

import java.util.UUID

private fun EditorScope.reportEvent(reason: SessionEndReason, povarenokUserId: String?) {
    set(SessionEndStore.reasonKey, reason.name)
    set(SessionEndStore.clientEventIdKey, UUID.randomUUID().toString())
    // A blank user id counts as absent and clears any stored one.
    val userId = povarenokUserId?.takeIf { it.isNotBlank() }
    if (userId != null) {
        set(SessionEndStore.userIdKey, userId)
    } else {
        remove(SessionEndStore.userIdKey)
    }
}
