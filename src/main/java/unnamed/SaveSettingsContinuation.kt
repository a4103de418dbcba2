package unnamed

import android.widget.Toast
import com.teltano.povarenok.R
import com.teltano.povarenok.feature.settings.SettingsActivity
import java.io.IOException

/**
 * Runs the save block and shows an error toast when it fails with an I/O error.
 */
class SaveSettingsContinuation(
    private val save: suspend () -> Unit,
    private val activity: SettingsActivity
) {
    suspend operator fun invoke() {
        try {
            save()
        } catch (e: IOException) {
            // Only I/O errors become a toast. Any other exception from the save reaches the
            // caller.
            Toast.makeText(
                activity,
                R.string.settings_appearance_save_error,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
