package unnamed

import androidx.appcompat.app.AppCompatDelegate
import com.teltano.povarenok.R

/**
 * Light, dark or the system's choice, stored under SettingsRepository.THEME_MODE_KEY by [key];
 * titleRes names it in the settings.
 */
enum class ThemeMode(val key: String, val nightMode: Int, val titleRes: Int) {
    SYSTEM("system", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, R.string.theme_mode_system),
    LIGHT("light", AppCompatDelegate.MODE_NIGHT_NO, R.string.theme_mode_light),
    DARK("dark", AppCompatDelegate.MODE_NIGHT_YES, R.string.theme_mode_dark),
}
