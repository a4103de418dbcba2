package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The recipe screen's block state in the shared preferences file "recipe_sections": each block's
 * expanded flag, and whether it is shown at all (switched in Settings; every block is shown
 * unless switched off).
 */
public final class SectionStatePreferences {
    public final SharedPreferences preferences;

    public SectionStatePreferences(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences("recipe_sections", Context.MODE_PRIVATE);
    }

    public final void setExpanded(DetailSection section, boolean expanded) {
        preferences.edit().putBoolean(section.getPrefKey(), expanded).apply();
    }

    public final boolean isEnabled(DetailSection section) {
        return preferences.getBoolean(section.getEnabledKey(), true);
    }

    public final void setEnabled(DetailSection section, boolean enabled) {
        preferences.edit().putBoolean(section.getEnabledKey(), enabled).apply();
    }
}
