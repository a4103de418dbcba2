package unnamed;

import android.content.DialogInterface;

import com.teltano.povarenok.feature.settings.SettingsActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The choice in one of the settings dialogs, by kind: 0 colour scheme, 1 smile mode, 2 theme mode.
 * entries holds the listed values in dialog order; the choice is stored and the dialog closed.
 */
public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SettingsActivity activity;
    public final Object[] entries;

    public SettingsDialogListener(int kind, SettingsActivity activity, Object[] entries) {
        this.kind = kind;
        this.activity = activity;
        this.entries = entries;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A failed write shows the save error (SaveSettingsContinuation).
        CoroutineUtils.launch(Singletons.getLifecycleScope(activity), null, null,
                (scope, c) -> new SaveSettingsContinuation(k -> save(which, k), activity).invoke(c), 3);
    }

    private Object save(int which, Continuation<? super Unit> c) {
        switch (kind) {
            case 0: {
                ColorScheme scheme = (ColorScheme) entries[which];
                // As on first run: POVARENOK forces the light mode, CLASSIC follows the system.
                ThemeMode mode = scheme == ColorScheme.POVARENOK ? ThemeMode.LIGHT : ThemeMode.SYSTEM;
                return ((SettingsRepository) activity.colorSchemeLauncher.getValue()).saveAppearance(scheme, mode, c);
            }
            case 1:
                return SmileModeSelectorKt.selectSmileMode(activity, (SmileMode[]) entries, which, c);
            default:
                return SettingsEntryClickCoroutineKt.SettingsEntryClickCoroutine(activity,
                        java.util.Arrays.asList((ThemeMode[]) entries), which, c);
        }
    }
}
