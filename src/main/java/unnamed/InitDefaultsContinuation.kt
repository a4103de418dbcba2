/*
 * Removes the client event id, reason and user id keys from a preferences edit; keys that are
 * already absent cause no error.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences

suspend fun InitDefaultsContinuation(
    prefs: MutablePreferences,
) {
    prefs.remove(SessionEndStore.clientEventIdKey)
    prefs.remove(SessionEndStore.reasonKey)
    prefs.remove(SessionEndStore.userIdKey)
}
