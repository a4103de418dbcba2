package unnamed

import com.teltano.povarenok.feature.settings.SettingsActivity

/**
 * The offline cookbook stop (5) and resume (6) buttons of the settings screen (SettingsDialogContinuation
 * starts the download). An action that could not run (no login, no work) shows why.
 */
internal suspend fun SettingsActivity.runCookbookSyncAction(kind: Int) {
    val controller = getCookbookSyncController()
    val done = if (kind == 5) controller.pauseSync() else controller.startSync()
    if (!done) {
        showCookbookSyncToast()
    }
}
