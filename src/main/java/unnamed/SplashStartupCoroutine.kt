package unnamed

import androidx.lifecycle.lifecycleScope
import com.teltano.povarenok.feature.splash.SplashEntryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

class SplashStartupCoroutine(private val activity: SplashEntryActivity) {
    suspend fun invoke() {
        val splashStartTime = System.currentTimeMillis()
        val settings = SettingsRepository.getInstance(activity).settings
        // Settings are awaited before preparation starts.
        FlowAwaits.await(FlowAdapter(settings, 1))
        val splashViewModel = activity.viewModel
        withContext(Dispatchers.IO) {
            SplashPrepareCoroutine(splashViewModel).invoke()
        }
        val emission = System.currentTimeMillis() - splashStartTime
        // Keeps the splash screen visible for at least 800 ms.
        val elapsed = 800L - emission
        if (elapsed > 0L) {
            Logger3.tree.log()
            delay(elapsed)
        }
        Logger3.tree.log()
        val appUpdateManager = activity.appUpdateManager
        val updateLauncher = activity.updateLauncher
        val onUpdateComplete = activity::navigateToMain
        val handled = AtomicBoolean(false)
        // The update check runs in lifecycleScope, so it is cancelled with the activity and this
        // function does not wait for it.
        activity.lifecycleScope.launch {
            UpdateCheckCoroutine(appUpdateManager, activity, handled, onUpdateComplete, activity, updateLauncher).invoke()
        }
    }
}
