package unnamed

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Clears the stored session-end record; removing a missing key does nothing.
 */
suspend fun InitDefaultsContinuation(
    prefs: MutablePreferences,
) {
    prefs.remove(SessionEndStore.CLIENT_EVENT_ID_KEY)
    prefs.remove(SessionEndStore.REASON_KEY)
    prefs.remove(SessionEndStore.USER_ID_KEY)
}
