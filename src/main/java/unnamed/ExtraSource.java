package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Where the premium screen was opened from, as extra_source carries it and analytics reports it.
 * PremiumIntents.create picks one by its order: the drawer is 2 and a premium link is 4.
 */
public enum ExtraSource {
    UNKNOWN("unknown"),
    COMMENTS("comments"),
    DRAWER("drawer"),
    SETTINGS("settings"),
    DEEP_LINK("deep_link");

    public static final List<ExtraSource> ENTRIES = Arrays.asList(values());

    private final String value;

    ExtraSource(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String key() {
        return value;
    }
}
