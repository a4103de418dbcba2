package unnamed

import androidx.appcompat.app.AppCompatDelegate

/** Light, dark or the system's choice, stored under SettingsRepository.THEME_MODE_KEY by [key]. */
enum class ThemeMode(val key: String, val nightMode: Int) {
    SYSTEM("system", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
    LIGHT("light", AppCompatDelegate.MODE_NIGHT_NO),
    DARK("dark", AppCompatDelegate.MODE_NIGHT_YES),
}
