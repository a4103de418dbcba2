package unnamed

import com.teltano.povarenok.feature.settings.SettingsActivity
import kotlinx.coroutines.flow.filterNotNull

/**
 * Shows the stored values in the settings rows while the screen is started. A changed colour
 * scheme recreates the screen so that it takes the scheme's theme (AppActivityCallbacks sets it,
 * and the theme mode, for every activity).
 */
class SettingsSyncBlock(private val activity: SettingsActivity) {
    suspend fun collect() {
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
}
