package unnamed

import android.view.View
import com.teltano.povarenok.feature.settings.SettingsActivity
import com.teltano.povarenok.R
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Shows the stored values in the settings rows while the screen is started. A changed colour
 * scheme recreates the screen so that it takes the scheme's theme (AppActivityCallbacks sets it,
 * and the theme mode, for every activity).
 */
class SettingsSyncBlock(private val activity: SettingsActivity) {
    suspend fun collect() = coroutineScope {
        launch { collectCookbookSync() }
        activity.viewModel.state.filterNotNull().collect { state ->
            val binding = activity.binding as ActivitySettingsBinding
            val shown = binding.settingColorSchemeValue.tag
            binding.settingColorSchemeValue.tag = state.appearance.colorScheme
            binding.settingColorSchemeValue.setText(state.appearance.colorScheme.titleRes)
            binding.settingThemeModeValue.setText(state.appearance.themeMode.titleRes)
            binding.settingSmilesValue.text = activity.getSmilesLabel(state.smileMode)
            if (shown != null && shown != state.appearance.colorScheme) {
                activity.recreate()
            }
        }
    }

    /**
     * The offline cookbook's status, its counts and progress, or the login it needs first; while it runs
     * Stop and the progress show, once stopped or failed Resume, otherwise Start.
     */
    private suspend fun collectCookbookSync() {
        val binding = activity.binding as ActivitySettingsBinding
        val loginFirst = { binding.textCookbookSyncStatus.setText(R.string.settings_cookbook_sync_not_logged_in) }
        flow { collectSettingsState(activity.cookbookSyncController, loginFirst, loginFirst) }.collect { state ->
            val counts = state.counts
            val running = state.owner?.syncStatus == "RUNNING"
            val stopped = state.owner?.syncStatus == "PAUSED" || state.owner?.syncStatus == "FAILED"
            binding.progressCookbookSync.visibility = if (running) View.VISIBLE else View.GONE
            binding.buttonCookbookSyncStop.visibility = binding.progressCookbookSync.visibility
            binding.buttonCookbookSyncResume.visibility = if (stopped) View.VISIBLE else View.GONE
            binding.buttonCookbookSyncStart.visibility = if (running || stopped) View.GONE else View.VISIBLE
            binding.textCookbookSyncStatus.text = when (state.owner?.syncStatus) {
                "RUNNING" -> activity.getString(R.string.settings_cookbook_sync_running)
                "PAUSED" -> activity.getString(R.string.settings_cookbook_sync_paused)
                "COMPLETED" -> activity.getString(R.string.settings_cookbook_sync_completed)
                // A run stopped while it worked ends FAILED without a message: it reads as stopped.
                "FAILED" -> if (state.owner.lastError.isNullOrEmpty()) activity.getString(R.string.settings_cookbook_sync_paused)
                    else activity.getString(R.string.settings_cookbook_sync_failed, state.owner.lastError)
                else -> activity.getString(R.string.settings_cookbook_sync_idle)
            }
            binding.textCookbookSyncMeta.text =
                activity.getString(R.string.settings_cookbook_sync_meta, counts.done, counts.total, counts.failed)
            binding.progressCookbookSync.max = maxOf(counts.total, 1)
            binding.progressCookbookSync.progress = counts.done
        }
    }
}
