package unnamed;

import com.teltano.povarenok.R;

/**
 * The collapsible blocks of the recipe screen. Each keeps its expanded state under its own key in
 * SectionStatePreferences; the Settings screen switches each one on or off.
 */
public enum DetailSection {
    IMAGE(R.string.detail_section_image, true),
    VIDEO(R.string.detail_section_video, true),
    DESCRIPTION(R.string.detail_section_description, true),
    INGREDIENTS(R.string.detail_section_ingredients, true),
    NUTRITION(R.string.detail_section_nutrition, false),
    STEPS(R.string.detail_section_steps, true),
    AUTHOR_NOTES(R.string.detail_section_author_notes, true),
    INFO(R.string.detail_section_info, true),
    SIMILAR(R.string.detail_section_similar, true),
    TAGS(R.string.detail_section_tags, false),
    COMMENTS(R.string.detail_section_comments, false);

    public final int titleRes;
    public final boolean expandedByDefault;

    DetailSection(int titleRes, boolean expandedByDefault) {
        this.titleRes = titleRes;
        this.expandedByDefault = expandedByDefault;
    }

    /** The key of the expanded flag, e.g. "section_expanded_steps". */
    public final String getPrefKey() {
        return "section_expanded_" + name().toLowerCase(java.util.Locale.ROOT);
    }

    /** The key of the Settings switch that shows or hides the block. */
    public final String getEnabledKey() {
        return "section_enabled_" + name().toLowerCase(java.util.Locale.ROOT);
    }

    public final boolean isExpandedByDefault() {
        return expandedByDefault;
    }
}
