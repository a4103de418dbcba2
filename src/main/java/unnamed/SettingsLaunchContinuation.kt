/*
 * Runs the settings, premium price and event observers concurrently in lifecycleScope, so all are
 * cancelled with the activity.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import com.teltano.povarenok.feature.settings.SettingsActivity
import kotlinx.coroutines.launch

private fun SettingsActivity.launchActivityCollectors() {
    lifecycleScope.launch {
        launch { observeSettings() }
        launch { observePremiumUpgradePrices() }
        launch { observeEvents() }
    }
}
