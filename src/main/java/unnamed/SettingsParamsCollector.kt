/*
 * Copies each DataStore Preferences snapshot into the repository's cached username, cookbook slug
 * and refresh timestamp, then emits Unit downstream as a signal. Encrypted values go through the
 * repository's cipher, and a decrypt or number-parse failure is logged, sets the shared
 * hasParseError flag and falls back to null or 0.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class SettingsParamsCollector(
    val downstream: FlowCollector<Any?>,
    val settings: SettingsRepository,
    val hasParseError: Ref.BooleanRef,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val settings =
            value as Preferences
        val encryptedUsername = settings[SettingsRepository.USERNAME_KEY]
        val username =
            if (encryptedUsername != null) {
                try {
                    this.settings.cipher.decrypt(encryptedUsername)
                } catch (e: Exception) {
                    Logger.tree.logDebug()
                    hasParseError.element = true
                    null
                }
            } else {
                null
            }
        // Each field is written only while its loaded flag is false, so a value already held in
        // memory is not overwritten by the stored one.
        if (!this.settings.loadedUsername) {
            this.settings.username = username
        }
        if (!this.settings.loadedCookbook) {
            this.settings.cookbookSlug = settings[SettingsRepository.COOKBOOK_SLUG_KEY]
        }
        val encryptedTimestamp = settings[SettingsRepository.REFRESH_TIMESTAMP_KEY]
        var parsedTimestamp = 0L
        if (encryptedTimestamp != null) {
            try {
                // A timestamp that decrypts but is not a number makes toLong throw, which is
                // caught here, so parsedTimestamp stays 0.
                parsedTimestamp = this.settings.cipher.decrypt(encryptedTimestamp).toLong()
            } catch (e: Exception) {
                Logger.tree.logDebug()
                hasParseError.element = true
            }
        }
        if (!this.settings.loadedTimestamp) {
            this.settings.refreshTimestamp = parsedTimestamp
        }
        downstream.emit(Unit)
    }
}
