/*
 * Stores the keys of the chosen color scheme and theme mode in a preferences edit, replacing any
 * earlier values.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences

suspend fun SchemeModeContinuation(
    prefs: MutablePreferences,
    scheme: ColorScheme,
    mode: ThemeMode,
) {
    prefs[SettingsRepository.COLOR_SCHEME_KEY] = scheme.key
    prefs[SettingsRepository.THEME_MODE_KEY] = mode.key
}
