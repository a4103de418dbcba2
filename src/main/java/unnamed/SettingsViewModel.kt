package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.teltano.povarenok.feature.settings.SettingsActivity
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/** What the settings rows show: the stored appearance and smile mode. */
data class SettingsState(val appearance: ThemeSettings, val smileMode: SmileMode)

/**
 * The settings screen's state; null until both stores have been read.
 */
class SettingsViewModel(
    repository: SettingsRepository,
    smiles: SmileDisplayPreferences,
) : ViewModel() {
    val state: StateFlow<SettingsState?> =
        combine(repository.settings, smiles.mode) { appearance, smileMode ->
            SettingsState(appearance, smileMode ?: SmileMode.DEFAULT)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    companion object {
        @JvmStatic
        fun factory(repository: SettingsRepository, smiles: SmileDisplayPreferences): ViewModelProvider.Factory =
            viewModelFactory { initializer { SettingsViewModel(repository, smiles) } }
    }
}

/** The settings view model (the activity's smilesLauncher lazy). */
val SettingsActivity.viewModel: SettingsViewModel
    get() = smilesLauncher.value as SettingsViewModel
