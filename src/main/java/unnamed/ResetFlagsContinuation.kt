/*
 * Clears the stored username and refresh timestamp within a session preferences edit.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences

class ResetFlagsContinuation {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.remove(SessionRepository.USERNAME_KEY)
        preferences.remove(SessionRepository.REFRESH_TIMESTAMP_KEY)
    }
}
