/*
 * Builds and wires the settings screen. inflateBinding resolves every required child of
 * activity_settings into an ActivitySettingsBinding. setupViews then works through getBinding() to
 * attach click handlers to the setting rows and cookbook-sync buttons, and starts two
 * lifecycle-scoped coroutines. The component container is created lazily and shared by
 * generatedComponent, onCreate and onDestroy, which pair onHostCreated with onHostDestroyed around
 * the activity's lifetime. The cookbook sync controller field must be assigned before
 * getCookbookSyncController, and so showCookbookSyncToast, is called. getSmilesLabel turns a
 * SmileMode into the localized text for the smiles setting.
 */
package com.teltano.povarenok.feature.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.teltano.povarenok.R;

import unnamed.ViewBindingBase;
import unnamed.CoroutineUtils;
import unnamed.InjectionListener;
import unnamed.Singletons;
import unnamed.ViewModelFactory;
import unnamed.SmileDisplayPreferences;
import unnamed.ExceptionHelper;
import unnamed.ViewLookup;
import unnamed.SettingsClickListener;
import unnamed.Failures;
import unnamed.EqualityUtil;
import unnamed.BaseActivity;
import unnamed.SettingsLazyProvider;
import unnamed.LazyValue;
import unnamed.GeneratedComponentHolder;
import unnamed.SettingsActivityContinuationKt;
import unnamed.PremiumAccessManager;
import unnamed.ActivitySettingsBinding;
import unnamed.RecipeBlockToggles;
import unnamed.ActivityComponents;
import unnamed.SettingsActivityContinuation2;
import unnamed.CookbookSyncController;
import unnamed.SmileMode;

public final class SettingsActivity extends BaseActivity implements GeneratedComponentHolder {
    public static final int STABLE;
    /**
     * Created at most once, by componentManager(). It is volatile so that under double-checked
     * locking a thread that sees it non-null also sees the fully built object.
     */
    public volatile ActivityComponents componentManager;
    /**
     * Monitor used only to serialize the first creation of componentManager.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;
    /**
     * Read through getCookbookSyncController, which rejects a null value instead of returning it.
     */
    public CookbookSyncController cookbookSyncController;
    public SmileDisplayPreferences settingsStore;
    public PremiumAccessManager settingsState;

    /**
     * Each launcher wraps its own SettingsLazyProvider bound to this activity, and the integer
     * given to the provider keeps the two apart: 1 here, 2 for smilesLauncher.
     */
    public final LazyValue colorSchemeLauncher;
    public final LazyValue smilesLauncher;

    static {
        STABLE = 0;
    }

    public SettingsActivity() {
        // Registered in the constructor so the listener is already in place when ComponentActivity
        // dispatches the context-available event during creation.
        addOnContextAvailableListener(new InjectionListener(this, 6));
        SettingsLazyProvider colorSchemeProvider = new SettingsLazyProvider(this, 1);
        this.colorSchemeLauncher = new LazyValue(colorSchemeProvider);
        SettingsLazyProvider smilesProvider = new SettingsLazyProvider(this, 2);
        this.smilesLauncher = new LazyValue(smilesProvider);
    }

    @Override
    public final ViewBindingBase inflateBinding(LayoutInflater inflater) {
        // Inflated without a parent; the returned root is later cast to LinearLayout and becomes
        // the binding root.
        View view = inflater.inflate(R.layout.activity_settings, null, false);
        // missingId is set just before each lookup, so the first lookup that returns null leaves
        // its ID here for the error message. For example, if the clear and resume buttons exist
        // but buttonCookbookSyncStart does not, the message names buttonCookbookSyncStart.
        int missingId = R.id.buttonCookbookSyncClear;
        MaterialButton clearButton = (MaterialButton) ViewLookup.findChildViewById(view,
                R.id.buttonCookbookSyncClear);
        if (clearButton != null) {
            missingId = R.id.buttonCookbookSyncResume;
            MaterialButton resumeButton = (MaterialButton) ViewLookup.findChildViewById(view,
                    R.id.buttonCookbookSyncResume);
            if (resumeButton != null) {
                missingId = R.id.buttonCookbookSyncStart;
                MaterialButton startButton = (MaterialButton) ViewLookup.findChildViewById(view,
                        R.id.buttonCookbookSyncStart);
                if (startButton != null) {
                    missingId = R.id.buttonCookbookSyncStop;
                    MaterialButton stopButton = (MaterialButton) ViewLookup.findChildViewById(view,
                            R.id.buttonCookbookSyncStop);
                    if (stopButton != null) {
                        missingId = R.id.progressCookbookSync;
                        LinearProgressIndicator syncProgress = (LinearProgressIndicator) ViewLookup
                                .findChildViewById(view, R.id.progressCookbookSync);
                        if (syncProgress != null) {
                            missingId = R.id.settingClearCache;
                            LinearLayout clearCacheLayout = (LinearLayout) ViewLookup.findChildViewById(view,
                                    R.id.settingClearCache);
                            if (clearCacheLayout != null) {
                                missingId = R.id.settingColorScheme;
                                LinearLayout colorSchemeLayout = (LinearLayout) ViewLookup
                                        .findChildViewById(view, R.id.settingColorScheme);
                                if (colorSchemeLayout != null) {
                                    missingId = R.id.settingColorSchemeValue;
                                    TextView colorSchemeValue = (TextView) ViewLookup.findChildViewById(view,
                                            R.id.settingColorSchemeValue);
                                    if (colorSchemeValue != null) {
                                        missingId = R.id.settingRecipeBlocksContainer;
                                        LinearLayout recipeBlocksContainer = (LinearLayout) ViewLookup
                                                .findChildViewById(view, R.id.settingRecipeBlocksContainer);
                                        if (recipeBlocksContainer != null) {
                                            missingId = R.id.settingRecipeBlocksTitle;
                                            // The title view must exist, but it is not kept: the
                                            // binding receives no reference to it.
                                            if ((TextView) ViewLookup.findChildViewById(view,
                                                    R.id.settingRecipeBlocksTitle) != null) {
                                                missingId = R.id.settingSmiles;
                                                LinearLayout smilesLayout = (LinearLayout) ViewLookup
                                                        .findChildViewById(view, R.id.settingSmiles);
                                                if (smilesLayout != null) {
                                                    missingId = R.id.settingSmilesValue;
                                                    TextView smilesValue = (TextView) ViewLookup
                                                            .findChildViewById(view, R.id.settingSmilesValue);
                                                    if (smilesValue != null) {
                                                        missingId = R.id.settingThemeMode;
                                                        LinearLayout themeModeLayout = (LinearLayout) ViewLookup
                                                                .findChildViewById(view, R.id.settingThemeMode);
                                                        if (themeModeLayout != null) {
                                                            missingId = R.id.settingThemeModeValue;
                                                            TextView themeModeValue = (TextView) ViewLookup
                                                                    .findChildViewById(view, R.id.settingThemeModeValue);
                                                            if (themeModeValue != null) {
                                                                missingId = R.id.settingsScroll;
                                                                ScrollView scrollView = (ScrollView) ViewLookup
                                                                        .findChildViewById(view, R.id.settingsScroll);
                                                                if (scrollView != null) {
                                                                    missingId = R.id.textCookbookSyncMeta;
                                                                    TextView syncMeta = (TextView) ViewLookup
                                                                            .findChildViewById(view, R.id.textCookbookSyncMeta);
                                                                    if (syncMeta != null) {
                                                                        missingId = R.id.textCookbookSyncStatus;
                                                                        TextView syncStatus = (TextView) ViewLookup
                                                                                .findChildViewById(view,
                                                                                        R.id.textCookbookSyncStatus);
                                                                        if (syncStatus != null) {
                                                                            missingId = R.id.toolbar;
                                                                            MaterialToolbar toolbar = (MaterialToolbar) ViewLookup
                                                                                    .findChildViewById(view, R.id.toolbar);
                                                                            if (toolbar != null) {
                                                                                // Reached only when every lookup succeeded. The
                                                                                // argument order must match the
                                                                                // ActivitySettingsBinding constructor, because
                                                                                // several neighbouring parameters share a view type
                                                                                // and a swap would still compile.
                                                                                return new ActivitySettingsBinding(
                                                                                        (LinearLayout) view, clearButton,
                                                                                        resumeButton, startButton, stopButton,
                                                                                        syncProgress, clearCacheLayout,
                                                                                        colorSchemeLayout, colorSchemeValue,
                                                                                        recipeBlocksContainer, smilesLayout,
                                                                                        smilesValue, themeModeLayout,
                                                                                        themeModeValue, scrollView, syncMeta,
                                                                                        syncStatus, toolbar);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the first required view that was not found, using its full resource name rather
        // than the numeric ID.
        ExceptionHelper.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    /**
     * Relies on the binding built by inflateBinding, which is why each getBinding() result can be
     * cast to ActivitySettingsBinding. Every row and sync button gets its own
     * SettingsClickListener, and the index from 0 to 7 passed with this activity is what tells
     * those listeners apart.
     */
    @Override
    public final void setupViews() {
        ((ActivitySettingsBinding) getBinding()).settingColorScheme.setOnClickListener(new SettingsClickListener(this, 0));
        ((ActivitySettingsBinding) getBinding()).settingThemeMode.setOnClickListener(new SettingsClickListener(this, 1));
        ((ActivitySettingsBinding) getBinding()).settingClearCache.setOnClickListener(new SettingsClickListener(this, 2));
        ((ActivitySettingsBinding) getBinding()).settingSmiles.setOnClickListener(new SettingsClickListener(this, 3));
        // The recipe block toggles are bound directly onto the container view rather than through
        // a listener on this activity.
        RecipeBlockToggles.bind(((ActivitySettingsBinding) getBinding()).settingRecipeBlocksContainer);
        // Launched in this activity's lifecycle scope, so the coroutine's lifetime follows the
        // activity's lifecycle rather than the application's.
        CoroutineUtils.launch(Singletons.getLifecycleScope(this), null, null,
                new SettingsActivityContinuation2(this, null), 3);
        ((ActivitySettingsBinding) getBinding()).buttonCookbookSyncStart.setOnClickListener(new SettingsClickListener(this, 4));
        ((ActivitySettingsBinding) getBinding()).buttonCookbookSyncStop.setOnClickListener(new SettingsClickListener(this, 5));
        ((ActivitySettingsBinding) getBinding()).buttonCookbookSyncResume.setOnClickListener(new SettingsClickListener(this, 6));
        ((ActivitySettingsBinding) getBinding()).buttonCookbookSyncClear.setOnClickListener(new SettingsClickListener(this, 7));
        // A second, independent coroutine in the same scope that runs runSettingsSync with this
        // activity and the coroutine's continuation.
        CoroutineUtils.launch(Singletons.getLifecycleScope(this), null, null,
                (scope, c) -> SettingsActivityContinuationKt.runSettingsSync(this, c), 3);
    }

    @Override
    public final ScrollView getScrollView() {
        // Usable only once the binding exists; the base class receives the same ScrollView that
        // inflateBinding verified as present.
        return ((ActivitySettingsBinding) getBinding()).settingsScroll;
    }

    @Override
    public final MaterialToolbar getToolbar() {
        return ((ActivitySettingsBinding) getBinding()).toolbar;
    }

    /**
     * Delegates to the lazily created container, so calling it before onCreate still creates the
     * container.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * The unsynchronized check keeps later calls lock-free. The second check inside the lock stops
     * two threads that both saw null from creating two containers.
     */
    public final ActivityComponents componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponents(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        // Wraps the superclass's default factory instead of replacing it, and hands this activity
        // to the wrapper.
        return Singletons.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base activity is set up before the container is told
        // its host exists; onDestroy mirrors this order with onHostDestroyed.
        componentManager().onHostCreated();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        componentManager().onHostDestroyed();
    }

    public final CookbookSyncController getCookbookSyncController() {
        CookbookSyncController controller = cookbookSyncController;
        if (controller != null) {
            return controller;
        }
        // Reached only while the field is still null; the string names the field that was not
        // assigned.
        EqualityUtil.throwUninitialized("cookbookSyncController");
        return null;
    }

    /**
     * When the data source still has the site session cookie, the action-failed message is shown.
     * Otherwise the not-logged-in message is shown.
     */
    public final void showCookbookSyncToast() {
        // Going through the checked getter means an unassigned controller fails before either
        // toast is built.
        if (getCookbookSyncController().getDataSource().hasSessionCookie()) {
            Toast.makeText(this, R.string.settings_cookbook_sync_action_failed, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(this, R.string.settings_cookbook_sync_not_logged_in, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Chooses the label by ordinal, so it depends on SmileMode's declaration order: reordering the
     * constants changes which label each one gets. A null mode fails at mode.ordinal() with a
     * NullPointerException.
     */
    public final String getSmilesLabel(SmileMode mode) {
        int ordinal = mode.ordinal();
        int labelRes;
        // Ordinal 0 gives settings_smiles_hidden, 1 gives settings_smiles_site_gif and 2 gives
        // settings_smiles_unicode. For example, a mode with ordinal 1 yields the site GIF label;
        // any other ordinal goes to noWhenBranchMatched.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    Failures.noWhenBranchMatched();
                    return null;
                }
                labelRes = R.string.settings_smiles_unicode;
            } else {
                labelRes = R.string.settings_smiles_site_gif;
            }
        } else {
            labelRes = R.string.settings_smiles_hidden;
        }
        return getString(labelRes);
    }
}
