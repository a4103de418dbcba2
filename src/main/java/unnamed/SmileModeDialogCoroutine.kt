/*
 * Shows a settings dialog for choosing the smile display mode. It reads the current mode from the
 * activity's settings store, preselects it in a single-choice list of labels, and hands choices to
 * a SettingsDialogListener built over the same modes.
 */
package unnamed

import android.R
import com.teltano.povarenok.R as AppR
import com.teltano.povarenok.feature.settings.SettingsActivity
import kotlinx.coroutines.flow.first

internal class SmileModeDialogCoroutine(
    private val modes: Array<SmileMode>,
    private val activity: SettingsActivity,
    private val labels: Array<String>,
) {

    suspend fun show() {
        val availableModes = modes
        val smileDisplayPreferences = activity.settingsStore
        val currentMode = smileDisplayPreferences.mode.first()
        // indexOf gives -1 when the stored mode is not among the modes.
        val checkedItem = availableModes.indexOf(currentMode)
        val dialog = AlertDialogBuilder(
            activity,
            AppR.style.Theme_PovarenokApp_SettingsDialog,
        )
        dialog.setTitle(AppR.string.settings_smiles_title)
        @Suppress("UNCHECKED_CAST")
        val items = labels as Array<CharSequence>
        val listener = SettingsDialogListener(1, activity, modes)
        // Single-choice list with the current mode preselected.
        dialog.setSingleChoiceItems(items, checkedItem, listener)
        dialog.setNegativeButton(R.string.cancel, null)
        dialog.show()
    }
}
