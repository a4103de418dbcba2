/*
 * Writes the given smile mode's stored value into a preferences editor under the mode key.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences

class ModeEmitter(private val mode: SmileMode) {
    suspend fun emit(editor: MutablePreferences) {
        editor[SmileDisplayPreferences.SMILE_MODE_KEY] = mode.storedValue
    }
}
