package unnamed

import com.teltano.povarenok.feature.settings.SettingsActivity

/**
 * The offline cookbook buttons of the settings screen: 4 downloads the whole cookbook, 5 stops,
 * 6 resumes. An action that could not run (no login, no work) shows why.
 */
internal suspend fun SettingsActivity.runCookbookSyncAction(kind: Int) {
    val controller = getCookbookSyncController()
    val done = when (kind) {
        4 -> controller.fullSync()
        5 -> controller.pauseSync()
        else -> controller.startSync()
    }
    if (!done) {
        showCookbookSyncToast()
    }
}
