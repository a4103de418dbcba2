package unnamed

import com.teltano.povarenok.feature.settings.SettingsActivity

/**
 * The offline cookbook stop (5) and resume (6) buttons of the settings screen (SettingsDialogContinuation
 * starts the download). A resume before any run has built the list of recipes downloads the whole
 * cookbook. An action that could not run (no login, no work) shows why.
 */
internal suspend fun SettingsActivity.runCookbookSyncAction(kind: Int) {
    val controller = getCookbookSyncController()
    val done = when {
        kind == 5 -> controller.pauseSync()
        controller.getLoggedInUserId()?.let { controller.syncRepository.getSyncState(it)?.workId } == null -> controller.fullSync()
        else -> controller.startSync()
    }
    if (!done) {
        showCookbookSyncToast()
    }
}
