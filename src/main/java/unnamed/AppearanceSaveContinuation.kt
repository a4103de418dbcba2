/*
 * Saves the colour scheme at index which together with a theme mode. If saving throws an
 * IOException, it shows an error toast and reopens the scheme dialog.
 */
package unnamed

import android.widget.Toast
import com.teltano.povarenok.R
import com.teltano.povarenok.feature.main.MainActivity
import java.io.IOException

suspend fun saveAppearance(
    schemes: List<ColorScheme>,
    which: Int,
    appearance: SettingsRepository,
    activity: MainActivity
) {
    val scheme = schemes[which]
    // POVARENOK always gets LIGHT mode, and any other scheme gets SYSTEM.
    val colorScheme = if (scheme == ColorScheme.POVARENOK) ThemeMode.LIGHT else ThemeMode.SYSTEM
    try {
        appearance.saveAppearance(scheme, colorScheme)
    } catch (e: IOException) {
        Toast.makeText(activity, R.string.settings_appearance_save_error, 0).show()
        activity.showColorSchemeDialog(appearance)
    }
}
