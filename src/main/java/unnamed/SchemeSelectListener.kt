package unnamed

import android.content.DialogInterface
import com.teltano.povarenok.feature.main.MainActivity
import kotlinx.coroutines.launch

/**
 * The first-run colour-scheme dialog: the picked scheme (by its position in schemes) is saved and
 * the dialog closes; a failed save shows an error and reopens the dialog.
 */
class SchemeSelectListener(
    private val activity: MainActivity,
    private val schemes: Iterable<ColorScheme>,
    private val settingsRepository: SettingsRepository,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The scheme is saved with its theme mode (saveAppearance: POVARENOK light, CLASSIC system).
        activity.lifecycleScope().launch { saveAppearance(schemes.toList(), which, settingsRepository, activity) }
        dialog.dismiss()
    }

    private fun MainActivity.lifecycleScope() = Singletons.lifecycleScope(this)
}
