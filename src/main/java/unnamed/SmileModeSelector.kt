/*
 * Saves modes[which] as the setting's mode; an out-of-range index throws.
 */
package unnamed

import com.teltano.povarenok.feature.settings.SettingsActivity

internal suspend fun SettingsActivity.selectSmileMode(modes: Array<SmileMode>, which: Int) {
    settingsStore.setMode(modes[which])
}
