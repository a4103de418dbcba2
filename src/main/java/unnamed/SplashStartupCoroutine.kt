/*
 * Drives splash startup. It waits for the first settings emission, runs the view model's
 * preparation on the IO dispatcher, and pads the splash to a minimum duration. It then launches
 * the standalone update check in the activity's lifecycle scope, which can navigate to the main
 * screen when done.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import com.teltano.povarenok.feature.splash.SplashEntryActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

class SplashStartupCoroutine(
    private val activity: SplashEntryActivity,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val splashStartTime = System.currentTimeMillis()
        val settings = SettingsRepository.getInstance(activity).settings
        // Suspends until settings have emitted once; the value itself is discarded.
        settings.first()
        val splashViewModel = activity.viewModel
        withContext(Dispatchers.IO) {
            SplashPrepareCoroutine(splashViewModel).invoke()
        }
        val emission = System.currentTimeMillis() - splashStartTime
        // Keeps the splash screen visible for at least 800 ms.
        val elapsed = 800L - emission
        // For example, preparation taking 300 ms leaves a 500 ms delay, while 900 ms gives a
        // negative value and no delay.
        if (elapsed > 0L) {
            AppLog.log()
            delay(elapsed)
        }
        AppLog.log()
        val appUpdateManager = activity.startupInitializer
        val updateLauncher = activity.permissionLauncher
        val onUpdateComplete = activity::navigateToMain
        val handled = AtomicBoolean(false)
        activity.lifecycleScope.launch {
            StandaloneUpdateCoroutine(appUpdateManager, activity, handled, onUpdateComplete, activity, updateLauncher).run()
        }
    }
}
