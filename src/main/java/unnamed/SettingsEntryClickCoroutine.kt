package unnamed

import com.teltano.povarenok.feature.settings.SettingsActivity

// Saves the entry picked in the settings dialog
internal suspend fun SettingsActivity.SettingsEntryClickCoroutine(
    entries: List<ThemeMode>,
    which: Int
) {
    // which must be a valid index into entries, or this throws.
    (colorSchemeLauncher.value as SettingsRepository).saveThemeMode(entries[which])
}
