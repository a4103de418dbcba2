package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SettingsRepository(val dataStore: DataStore<Preferences>, scope: CoroutineScope) {
    /**
     * Starts as null until the first read. A failed read is treated as empty preferences, so it
     * emits null, and an unrecognised stored value becomes CLASSIC.
     */
    val themeMode: StateFlow<ThemeMode?> = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            preferences[COLOR_SCHEME_KEY]?.let { storedKey ->
                ThemeMode.entries.firstOrNull { it.storageKey == storedKey } ?: ThemeMode.CLASSIC
            }
        }
        .stateIn(scope, SharingStarted.Eagerly, null)

    companion object {
        @Volatile
        @JvmField
        var instance: SettingsRepository? = null

        @JvmField
        val COLOR_SCHEME_KEY = stringPreferencesKey("color_scheme")

        @JvmField
        val THEME_MODE_KEY = stringPreferencesKey("theme_mode")
    }

    /**
     * True only once a color scheme has been stored, whatever its value.
     */
    suspend fun hasSession(): Boolean = dataStore.data.first()[COLOR_SCHEME_KEY] != null

    suspend fun loadThemeMode(): ThemeMode? {
        // Returns null when no scheme has ever been saved.
        val modeName = dataStore.data.first()[COLOR_SCHEME_KEY] ?: return null

        // Unknown stored values fall back to the classic scheme
        return ThemeMode.entries.firstOrNull { it.storageKey == modeName } ?: ThemeMode.CLASSIC
    }

    suspend fun saveThemeMode(themeMode: ThemeMode) {
        dataStore.edit {
            it[COLOR_SCHEME_KEY] = themeMode.storageKey
        }
    }
}
