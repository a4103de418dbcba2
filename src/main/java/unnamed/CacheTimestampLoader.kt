/*
 * Stores an encrypted timestamp in the app's DataStore, along with a flag marking cookies as
 * present and the encryption version.
 */
package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

private suspend fun SessionRepository.cacheTimestamp(timestamp: Long) {
    try {
        // Encryption runs before edit, so a failing encrypt leaves the stored preferences
        // untouched.
        val encrypted = encryptionHelper.encrypt(timestamp.toString())
        appContext.getDataStore()
            .edit { preferences ->
                preferences[booleanPreferencesKey(HAS_COOKIES_KEY)] = true
                preferences[intPreferencesKey(ENCRYPTION_VERSION_KEY)] = 1
                preferences[stringPreferencesKey(ENCRYPTED_TIMESTAMP_KEY)] = encrypted
            }
    } catch (e: Exception) {
        // Logs the failure, then rethrows it so the caller still sees it.
        LogConfig.instance.logInfo()
        throw e
    }
}
