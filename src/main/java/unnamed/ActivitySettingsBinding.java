/*
 * Holds the settings screen's views. These are four cookbook sync buttons with a progress bar and
 * status and meta texts, rows for clearing the cache, color scheme, theme mode and smiles with
 * their value texts, the recipe blocks container, a scroll view and a toolbar.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Views of activity_settings.
 */
public final class ActivitySettingsBinding implements ViewBindingBase {
    public final LinearLayout root;
    /**
     * The four cookbook sync buttons are all MaterialButton and come in alphabetical order: Clear,
     * Resume, Start, Stop.
     */
    public final MaterialButton buttonCookbookSyncClear;
    public final MaterialButton buttonCookbookSyncResume;
    public final MaterialButton buttonCookbookSyncStart;
    public final MaterialButton buttonCookbookSyncStop;
    public final LinearProgressIndicator progressCookbookSync;
    /**
     * Each setting row is a LinearLayout; the colorScheme, smiles and themeMode rows each have a
     * matching value TextView, while clearCache has none.
     */
    public final LinearLayout settingClearCache;
    public final LinearLayout settingColorScheme;
    public final TextView settingColorSchemeValue;
    public final LinearLayout settingRecipeBlocksContainer;
    public final LinearLayout settingSmiles;
    public final TextView settingSmilesValue;
    public final LinearLayout settingThemeMode;
    public final TextView settingThemeModeValue;
    public final ScrollView settingsScroll;
    public final TextView textCookbookSyncMeta;
    public final TextView textCookbookSyncStatus;
    public final MaterialToolbar toolbar;

    /**
     * Eighteen positional parameters, many of one type; the argument order must match this list,
     * since a swapped pair of LinearLayouts or TextViews still compiles.
     */
    public ActivitySettingsBinding(LinearLayout root, MaterialButton buttonCookbookSyncClear, MaterialButton buttonCookbookSyncResume, MaterialButton buttonCookbookSyncStart, MaterialButton buttonCookbookSyncStop, LinearProgressIndicator progressCookbookSync, LinearLayout settingClearCache, LinearLayout settingColorScheme, TextView settingColorSchemeValue, LinearLayout settingRecipeBlocksContainer, LinearLayout settingSmiles, TextView settingSmilesValue, LinearLayout settingThemeMode, TextView settingThemeModeValue, ScrollView settingsScroll, TextView textCookbookSyncMeta, TextView textCookbookSyncStatus, MaterialToolbar toolbar) {
        this.root = root;
        this.buttonCookbookSyncClear = buttonCookbookSyncClear;
        this.buttonCookbookSyncResume = buttonCookbookSyncResume;
        this.buttonCookbookSyncStart = buttonCookbookSyncStart;
        this.buttonCookbookSyncStop = buttonCookbookSyncStop;
        this.progressCookbookSync = progressCookbookSync;
        this.settingClearCache = settingClearCache;
        this.settingColorScheme = settingColorScheme;
        this.settingColorSchemeValue = settingColorSchemeValue;
        this.settingRecipeBlocksContainer = settingRecipeBlocksContainer;
        this.settingSmiles = settingSmiles;
        this.settingSmilesValue = settingSmilesValue;
        this.settingThemeMode = settingThemeMode;
        this.settingThemeModeValue = settingThemeModeValue;
        this.settingsScroll = settingsScroll;
        this.textCookbookSyncMeta = textCookbookSyncMeta;
        this.textCookbookSyncStatus = textCookbookSyncStatus;
        this.toolbar = toolbar;
    }

    /**
     * Returns the constructor's first argument as a LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
