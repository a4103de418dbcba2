/*
 * Turns each Preferences snapshot into a ThemeSettings and emits it downstream. A missing color
 * scheme key gives POVARENOK, while a stored key that matches no entry gives CLASSIC; the theme
 * mode falls back to SYSTEM when it is missing or matches no entry.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ThemeSettingsCollector(
    val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val settings =
            value as Preferences
        downstream.emit(
            ThemeSettings(
                colorScheme =
                    settings[SettingsRepository.COLOR_SCHEME_KEY]
                        ?.let { key ->
                            ColorScheme.entries.find { it.key == key } ?: ColorScheme.CLASSIC
                        }
                        ?: ColorScheme.POVARENOK,
                themeMode =
                    ThemeMode.entries.find {
                        it.key == settings[SettingsRepository.THEME_MODE_KEY]
                    } ?: ThemeMode.SYSTEM,
            ),
        )
    }
}
