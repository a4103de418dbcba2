package unnamed

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.teltano.povarenok.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Applies the appearance settings: the theme mode as AppCompat's night mode whenever it changes,
 * and the colour scheme as the theme of each activity that uses the app's theme, before the
 * activity builds its views. Splash and other screens with their own theme keep it.
 */
class AppActivityCallbacks(private val app: Application) : Application.ActivityLifecycleCallbacks {
    private val settings = SettingsRepository.getInstance(app)

    init {
        MainScope().launch {
            settings.settings.map { it.themeMode }.distinctUntilChanged().collect {
                AppCompatDelegate.setDefaultNightMode(it.nightMode)
            }
        }
    }

    private fun applyColorScheme(activity: Activity) {
        val scheme = settings.currentSettings.value?.colorScheme ?: return
        val theme = activity.packageManager.getActivityInfo(activity.componentName, 0).themeResource
        if (theme == R.style.Theme_PovarenokApp && scheme.themeRes != theme) {
            activity.setTheme(scheme.themeRes)
        }
    }

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) = applyColorScheme(activity)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT < 29) applyColorScheme(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
