/*
 * Runs the update install flow: a non-cancelable progress dialog stays up while the store's
 * downloadAndInstall works, and is dismissed afterward whatever the outcome. A successful install
 * ends the flow; otherwise onUpdateUnavailable is reached, directly when the shared flag was set
 * or the activity is gone, else through an error dialog's OK or cancel.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import kotlin.jvm.internal.Ref
import android.widget.ProgressBar
import com.teltano.povarenok.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope

class UpdateCheckFlowSuspend(
    private val onceRunner: OnceRunner,
    private val activity: Activity,
    private val updateIntentLauncher: ActivityResultLauncher<Intent>,
    private val fallbackCalled: AtomicBoolean,
    private val onUpdateUnavailable: () -> Any?,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val progressBar = ProgressBar(activity)
        // Converts 24 dp to pixels; at density 2.0 this gives 48 px of padding on each side.
        val padding =
            (24f * progressBar.resources.displayMetrics.density).toInt()
        progressBar.setPadding(padding, padding, padding, padding)

        val builder = AlertDialogBuilder(
            activity,
            R.style.Theme_PovarenokApp_Dialog,
        )
        builder.setTitle(R.string.standalone_update_downloading)
        builder.setMessage(builder.context.getText(
            R.string.standalone_update_downloading_message,
        ))
        builder.setView(progressBar)
        builder.setCancelable(false)
        val dialog = builder.show()

        // Passed to ApkInstallFlowFunction and read after the download to choose between the
        // once-only fallback and the error dialog.
        val fallbackFlag = Ref.BooleanRef()
        val store = onceRunner.store
        val runner = onceRunner
        val canInstall = runner::canInstallPackages
        val installFunction = ApkInstallFlowFunction(fallbackFlag, runner, scope, updateIntentLauncher)
        val updater = store
        val canInstallRef = canInstall
        val installRef = installFunction

        // The finally dismisses the progress dialog even if the download throws or the coroutine
        // is cancelled.
        val installed = try {
            updater.downloadAndInstall(canInstallRef, installRef)
        } finally {
            dialog.dismiss()
        }

        if (installed) return

        if (fallbackFlag.element) {
            OnceRunner.runOnce(fallbackCalled, onUpdateUnavailable)
            return
        }

        val fallback = UpdateFallbackAction(fallbackCalled, onUpdateUnavailable)
        // A finishing or destroyed activity cannot host a new dialog, so the fallback runs
        // directly.
        val isActivityDead = activity.isFinishing || activity.isDestroyed

        if (isActivityDead) {
            fallback.invoke()
            return
        }

        val errorBuilder = AlertDialogBuilder(
            activity,
            R.style.Theme_PovarenokApp_Dialog,
        )
        errorBuilder.setTitle(R.string.standalone_update_install_error_title)
        errorBuilder.setMessage(errorBuilder.context.getText(
            R.string.standalone_update_install_error_message,
        ))
        errorBuilder.setPositiveButton(
            android.R.string.ok,
            DialogInterface.OnClickListener { _, _ -> fallback.invoke() },
        )
        // Cancelling the error dialog also triggers the fallback, so both ways out of it reach
        // onUpdateUnavailable.
        errorBuilder.setOnCancelListener { fallback.invoke() }
        errorBuilder.show()
    }
}
