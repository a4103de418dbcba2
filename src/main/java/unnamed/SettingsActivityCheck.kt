/*
 * Asks the activity's status provider whether it is enabled, and calls onStatusDisabled only when
 * it is not.
 */
package unnamed

import com.teltano.povarenok.feature.settings.SettingsActivity

class SettingsActivityCheck(private val activity: SettingsActivity) {
    suspend operator fun invoke(): Unit {
        val enabled = activity.statusProvider().isEnabled()
        if (!enabled) {
            activity.onStatusDisabled()
        }
    }
}
