/*
 * Inside a preferences edit, drops every queued login failure whose client event id is in the
 * given set from the stored JSON list.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import com.teltano.povarenok.core.backend.QueuedLoginFailure

internal class RemoveFailuresContinuation(
    private val queue: LoginFailureQueue,
    private val requestIds: Set<String>
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        val key1 = LoginFailureQueue.key()
        val gson = LoginFailureQueue.getGson(queue)
        val existingEntries: MutableList<QueuedLoginFailure> = ArrayList()
        existingEntries.addAll(queue.parseFailures(preferences[key1]))
        val remaining = existingEntries.filterNot { requestIds.contains(it.request.clientEventId) }
        // The filtered list is always written back, so an empty id set rewrites the list
        // unchanged.
        preferences[key1] = gson.toJson(remaining)
    }
}
