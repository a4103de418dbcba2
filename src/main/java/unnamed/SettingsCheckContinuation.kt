/*
 * Runs a full cookbook sync through the settings activity's controller and reports a failed sync
 * back to the activity.
 */
package unnamed

import com.teltano.povarenok.feature.settings.SettingsActivity
import kotlinx.coroutines.CoroutineScope

class SettingsCheckContinuation(private val activity: SettingsActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val controller = activity.cookbookSyncController
        if (!controller.fullSync()) {
            activity.onSyncFailed()
        }
    }
}
