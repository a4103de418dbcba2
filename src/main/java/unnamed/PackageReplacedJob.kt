package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * What PackageReplacedReceiver re-applies after an update: the colour-scheme rule of an updated
 * install (ReleaseNotesContinuation's SET_CLASSIC). An install updated from a version that stored
 * no scheme keeps the classic one, so the first screens after the update (before the main screen
 * runs its own check) already show it. The broadcast is finished in every case.
 */
class PackageReplacedJob(
    private val context: Context,
    private val pendingResult: BroadcastReceiver.PendingResult,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val settings = SettingsRepository.getInstance(context)
            // A stored scheme, whatever its value, is the user's choice and stays.
            if (!settings.hasColorScheme()) settings.saveThemeMode(ColorScheme.CLASSIC)
        } finally {
            pendingResult.finish()
        }
    }
}
