package unnamed;

import android.widget.LinearLayout;

import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Settings' per-block switches of the recipe screen (settingRecipeBlocksContainer): one switch
 * per block but the comments, on when the block is shown; a change is kept in
 * SectionStatePreferences, which the recipe screen reads when it binds a recipe.
 */
public final class RecipeBlockToggles {
    private RecipeBlockToggles() {
    }

    public static void bind(LinearLayout container) {
        SectionStatePreferences preferences = new SectionStatePreferences(container.getContext());
        container.removeAllViews();
        for (DetailSection section : DetailSection.values()) {
            if (section == DetailSection.COMMENTS) {
                continue;
            }
            MaterialSwitch toggle = new MaterialSwitch(container.getContext());
            toggle.setText(section.titleRes);
            toggle.setShowText(false);
            toggle.setChecked(preferences.isEnabled(section));
            toggle.setOnCheckedChangeListener((button, checked) -> preferences.setEnabled(section, checked));
            container.addView(toggle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
