/*
 * Runs a full cookbook sync and shows the settings screen's sync toast when the sync reports
 * failure.
 */
package unnamed

import com.teltano.povarenok.feature.settings.SettingsActivity

internal class SettingsDialogContinuation(
    private val settingsActivity: SettingsActivity
) {
    suspend operator fun invoke() {
        if (!settingsActivity.cookbookSyncController.fullSync()) {
            settingsActivity.showCookbookSyncToast()
        }
    }
}
