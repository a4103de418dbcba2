/*
 * Dispatches a settings click by the kind fixed at construction. Colour scheme and theme mode open
 * a single-choice dialog with the current value checked. Every other kind starts a coroutine in
 * the activity's lifecycle scope that clears the cache, shows the smiles dialog, or runs an
 * offline cookbook action.
 */
package unnamed;

import android.view.View;

import com.teltano.povarenok.R;
import com.teltano.povarenok.feature.settings.SettingsActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Clicks on the settings screen, by kind: 0 colour scheme, 1 theme mode, 2 clear cache, 3 smiles,
 * then the offline cookbook buttons 4 start, 5 stop, 6 resume, 7 clear.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsClickListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                showChoice(R.string.color_scheme_title, 0, ColorScheme.values());
                return;
            case 1:
                showChoice(R.string.theme_mode_title, 2, ThemeMode.values());
                return;
            // Kinds 2 and 7 share the same cache-clearing coroutine.
            case 2:
            case 7:
                launch(new ClearCacheCoroutine(activity));
                return;
            case 3: {
                // Labels are built in enum order, so dialog position i matches modes[i].
                SmileMode[] modes = SmileMode.values();
                String[] labels = new String[modes.length];
                for (int i = 0; i < modes.length; i++) {
                    labels[i] = activity.getSmilesLabel(modes[i]);
                }
                launch((scope, c) -> new SmileModeDialogCoroutine(modes, activity, labels).show(c));
                return;
            }
            case 4:
                launch((scope, c) -> new SettingsDialogContinuation(activity).invoke(c));
                return;
            // Kinds 5 and 6, and any kind not matched above, pass their own number to the cookbook
            // sync action.
            default:
                launch((scope, c) -> CookbookSyncActionKt.runCookbookSyncAction(activity, kind, c));
        }
    }

    /**
     * A dialogKind of 0 reads the colour scheme and any other value reads the theme mode. Entries
     * must all be ColorScheme or ThemeMode values.
     */
    private void showChoice(int titleRes, int dialogKind, Object[] entries) {
        SettingsState state = SettingsViewModelKt.getViewModel(activity).getState().getValue();
        Object current = null;
        if (state != null) {
            current = dialogKind == 0 ? state.getAppearance().getColorScheme() : state.getAppearance().getThemeMode();
        }
        CharSequence[] titles = new CharSequence[entries.length];
        // Stays -1, so no item is checked, while the state is null or the current value is not
        // among the entries.
        int checked = -1;
        for (int i = 0; i < entries.length; i++) {
            titles[i] = activity.getString(entries[i] instanceof ColorScheme
                    ? ((ColorScheme) entries[i]).getTitleRes() : ((ThemeMode) entries[i]).getTitleRes());
            // Comparing by identity is enough for enum constants, since each exists once.
            if (entries[i] == current) {
                checked = i;
            }
        }
        new AlertDialogBuilder(activity, R.style.Theme_PovarenokApp_SettingsDialog)
                .setTitle(titleRes)
                .setSingleChoiceItems(titles, checked, new SettingsDialogListener(dialogKind, activity, entries))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void launch(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        CoroutineUtils.launch(Singletons.getLifecycleScope(activity), null, null, block, 3);
    }
}
