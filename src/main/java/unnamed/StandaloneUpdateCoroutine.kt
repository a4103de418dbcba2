/*
 * Looks up a standalone app update and offers it in a dialog, or falls back to
 * onUpdateUnavailable. Every fallback path calls OnceRunner.runOnce with the shared fallbackCalled
 * flag.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.teltano.povarenok.R
import java.util.concurrent.atomic.AtomicBoolean

class StandaloneUpdateCoroutine(
    private val owner: OnceRunner,
    private val activity: Activity,
    private val fallbackCalled: AtomicBoolean,
    private val onUpdateUnavailable: () -> Unit,
    private val lifecycleOwner: LifecycleOwner,
    private val updateIntentLauncher: ActivityResultLauncher<Intent>?,
) {
    suspend fun run() {
        // The lambda is handed to fetchUpdateInfo as its own fallback, and a null result takes the
        // same fallback path here.
        val updateInfo = fetchUpdateInfo(owner.store) {
            OnceRunner.runOnce(fallbackCalled, onUpdateUnavailable)
        }
        if (updateInfo == null) {
            OnceRunner.runOnce(fallbackCalled, onUpdateUnavailable)
            return
        }
        val startUpdate = {
            owner.startUpdate(lifecycleOwner, activity, updateIntentLauncher, fallbackCalled, onUpdateUnavailable)
        }
        val fallback = {
            OnceRunner.runOnce(fallbackCalled, onUpdateUnavailable)
        }
        // An activity that is finishing or destroyed gets the fallback instead of a dialog.
        if (activity.isFinishing || activity.isDestroyed) {
            fallback()
            return
        }

        // A blank changelog is replaced by the default text from resources.
        val changelog = updateInfo.changelog.ifBlank {
            activity.getString(R.string.standalone_update_default_changelog)
        }
        // The title shows the update version. Accepting calls owner.startUpdate, while declining
        // or cancelling the dialog takes the fallback.
        MaterialAlertDialogBuilder(activity, R.style.Theme_PovarenokApp_Dialog)
            .setTitle(activity.getString(R.string.standalone_update_title, updateInfo.version))
            .setMessage(changelog)
            .setPositiveButton(R.string.standalone_update_action) { _, _ ->
                startUpdate()
            }
            .setNegativeButton(R.string.standalone_update_later) { _, _ ->
                fallback()
            }
            .setOnCancelListener {
                fallback()
            }
            .show()
    }
}
