package unnamed

import com.teltano.povarenok.feature.settings.SettingsActivity

suspend fun SettingsActivity.runSettingsSync() {
    // Sync runs tied to this activity's lifecycle.
    ElementUtils.runInLifecycle(this, SettingsSyncBlock(this, null))
}
