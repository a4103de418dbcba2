/*
 * Coroutine body for the settings screen that deletes the local cookbook sync cache, then shows a
 * short done toast on success or the activity's own cookbook sync toast otherwise.
 */
package unnamed

import android.widget.Toast
import com.teltano.povarenok.R
import com.teltano.povarenok.feature.settings.SettingsActivity
import kotlinx.coroutines.CoroutineScope

class ClearCacheCoroutine(
    private val view: SettingsActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val deleted = view.getCookbookSyncController().deleteLocalCache()
        if (deleted) {
            Toast.makeText(view, R.string.settings_cookbook_sync_clear_done, Toast.LENGTH_SHORT).show()
        } else {
            view.showCookbookSyncToast()
        }
    }
}
