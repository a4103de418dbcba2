/*
 * Keeps the app's colour scheme and theme mode in a preferences DataStore and exposes them both as
 * flows and as one-shot reads. A single process-wide instance is created lazily over the
 * application context's settings store and gets its own background scope. Its state flows start
 * collecting eagerly at construction. Writes go through DataStore edits, and the flows pick up
 * each committed change.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SettingsRepository(val dataStore: DataStore<Preferences>, scope: CoroutineScope) {
    /**
     * Maps the stored scheme key to a scheme, or to null when no key is stored. A read error
     * yields empty preferences, so the flow shows null instead of failing. Unknown keys become
     * CLASSIC.
     */
    val themeMode: StateFlow<ColorScheme?> = dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            preferences[COLOR_SCHEME_KEY]?.let { storedKey ->
                ColorScheme.entries.firstOrNull { it.key == storedKey } ?: ColorScheme.CLASSIC
            }
        }
        .stateIn(scope, SharingStarted.Eagerly, null)

    /** The colour scheme and theme mode, read from the store on each collection. */
    @Suppress("UNCHECKED_CAST")
    val settings: Flow<ThemeSettings> =
        flow<Any?> { dataStore.data.collect(ThemeSettingsCollector(this)) } as Flow<ThemeSettings>

    /** The latest settings, null until the store has been read. */
    val currentSettings: StateFlow<ThemeSettings?> = settings.stateIn(scope, SharingStarted.Eagerly, null)

    companion object {
        private val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

        /** The one repository of the process, on the application's settings store. */
        @JvmStatic
        fun getInstance(context: Context): SettingsRepository =
            instance ?: synchronized(this) {
                // Checked again under the lock so that two racing callers create only one
                // repository; Volatile on the field makes the published instance visible to other
                // threads.
                instance ?: SettingsRepository(
                    context.applicationContext.settingsDataStore,
                    CoroutineScope(SupervisorJob() + Dispatchers.Default),
                ).also { instance = it }
            }

        @Volatile
        @JvmField
        var instance: SettingsRepository? = null

        @JvmField
        val COLOR_SCHEME_KEY = stringPreferencesKey("color_scheme")

        @JvmField
        val THEME_MODE_KEY = stringPreferencesKey("theme_mode")
    }

    /**
     * Tests only the colour-scheme key, so a stored theme mode alone gives false.
     */
    suspend fun hasColorScheme(): Boolean = dataStore.data.first()[COLOR_SCHEME_KEY] != null

    suspend fun loadThemeMode(): ColorScheme? {
        // Returns null before any lookup when no scheme has been saved.
        val modeName = dataStore.data.first()[COLOR_SCHEME_KEY] ?: return null

        // Unknown stored values fall back to the classic scheme
        return ColorScheme.entries.firstOrNull { it.key == modeName } ?: ColorScheme.CLASSIC
    }

    suspend fun saveThemeMode(themeMode: ColorScheme) {
        dataStore.edit {
            it[COLOR_SCHEME_KEY] = themeMode.key
        }
    }

    /**
     * Writes the theme-mode key, which is separate from the colour-scheme key written by the
     * overload above.
     */
    suspend fun saveThemeMode(themeMode: ThemeMode) {
        dataStore.edit { it[THEME_MODE_KEY] = themeMode.key }
    }

    /** Stores a scheme together with the theme mode that goes with it. */
    suspend fun saveAppearance(scheme: ColorScheme, mode: ThemeMode) {
        dataStore.edit { SchemeModeContinuation(it, scheme, mode) }
    }
}
