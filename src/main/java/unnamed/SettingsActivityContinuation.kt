/*
 * Collects the settings sync block each time the activity reaches STARTED and cancels that
 * collection when the activity falls below STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.teltano.povarenok.feature.settings.SettingsActivity

suspend fun SettingsActivity.runSettingsSync() {
    repeatOnLifecycle(Lifecycle.State.STARTED) { SettingsSyncBlock(this@runSettingsSync).collect() }
}
