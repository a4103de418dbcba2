package unnamed

import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.teltano.povarenok.feature.splash.SplashActivity
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The start of the Play splash: the settings and the view model's preparation as in the launcher
 * splash, at least 800 ms of splash, then Play's in-app update. An available update that may run
 * as an immediate update is started with request code 500 (its result comes to
 * SplashActivity.onActivityResult); no update, or a failed check, goes on to the main screen.
 */
class SplashStartTask(
    private val activity: SplashActivity,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val startedAt = System.currentTimeMillis()
        SettingsRepository.getInstance(activity).settings.first()
        withContext(Dispatchers.IO) { SplashPrepareCoroutine(activity.viewModel).invoke() }
        val remaining = 800L - (System.currentTimeMillis() - startedAt)
        if (remaining > 0L) delay(remaining)
        val manager = activity.injector
        val info = try {
            manager.appUpdateInfo.await()
        } catch (e: Exception) {
            AppLog.warn(e.message)
            null
        }
        if (info != null &&
            info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) &&
            manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, UPDATE_REQUEST_CODE)
        ) {
            return
        }
        activity.navigateToMain()
    }

    private suspend fun Task<AppUpdateInfo>.await(): AppUpdateInfo = suspendCancellableCoroutine { continuation ->
        addOnCompleteListener { task ->
            val error = task.exception
            if (error == null) continuation.resume(task.result) else continuation.resumeWithException(error)
        }
    }

    companion object {
        const val UPDATE_REQUEST_CODE = 500
    }
}
