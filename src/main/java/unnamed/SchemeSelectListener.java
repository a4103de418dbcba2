/*
 * Handles a pick in the first-run colour-scheme dialog. The click dismisses the dialog, then a
 * coroutine stores the scheme at the picked position together with its theme mode.
 */
package unnamed;

import android.content.DialogInterface;

import com.teltano.povarenok.feature.main.MainActivity;

import java.util.List;

/**
 * The first-run colour-scheme choice (MainActivity.showColorSchemeDialog): closes the dialog and
 * stores the scheme at which, with its theme mode (saveAppearance).
 */
public final class SchemeSelectListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final List<ColorScheme> schemes;
    public final SettingsRepository settings;
    public final int kind;

    public SchemeSelectListener(MainActivity activity, Iterable schemes, SettingsRepository settings, int kind) {
        this.activity = activity;
        // Callers must pass a List of ColorScheme, because any other Iterable fails this cast.
        this.schemes = (List<ColorScheme>) schemes;
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The save runs in the activity's lifecycle scope, so it is cancelled if the activity is
        // destroyed first. The value of which is the index into schemes.
        CoroutineUtils.launch(Singletons.getLifecycleScope(activity), null, null,
                (scope, c) -> AppearanceSaveContinuationKt.saveAppearance(schemes, which, settings, activity, c), 3);
    }
}
