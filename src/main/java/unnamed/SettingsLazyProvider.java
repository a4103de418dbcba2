package unnamed;

import androidx.lifecycle.ViewModelProvider;

import com.teltano.povarenok.feature.settings.SettingsActivity;

import kotlin.jvm.functions.Function0;

/**
 * Makes the lazy values of SettingsActivity: kind 1 the settings repository, kind 2 the settings
 * view model (kept in the activity's view-model store).
 */
public final class SettingsLazyProvider implements Function0<Object> {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsLazyProvider(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        SettingsRepository repository = SettingsRepository.getInstance(activity);
        if (kind == 1) {
            return repository;
        }
        return new ViewModelProvider(activity, SettingsViewModel.factory(repository, activity.settingsStore))
                .get(SettingsViewModel.class);
    }
}
