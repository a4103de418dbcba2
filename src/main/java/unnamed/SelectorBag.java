/*
 * Looks up configuration values by key in an optional ConfigResponse and falls back to defaults
 * that the caller supplies. Each getter asks the response for the key. On a miss it reports the
 * parser type, a key and the default to ConfigLogger, then returns the default. A null config
 * counts as a miss for every key. Misses are reported under a prefixed key (attr:, const:,
 * pattern:, list:), except in getString, which reports the bare key.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SelectorBag {
    public final PageType parserType;
    public final ConfigResponse config;

    public SelectorBag(PageType pageType, ConfigResponse configResponse) {
        this.parserType = pageType;
        this.config = configResponse;
    }

    /**
     * Example: with config null and key "title", reportMissing receives "attr:title" and the
     * default, and the default is returned.
     */
    public final String getAttribute(String key, String defaultValue) {
        ConfigResponse configResponse = this.config;
        String value = configResponse != null ? configResponse.findAttribute(key) : null;
        if (value == null) {
            String string4 = "attr:".concat(key);
            ConfigLogger.reportMissing(this.parserType, string4, defaultValue);
        }
        // A found value is returned as it is, so an empty string from the config is kept and not
        // replaced by the default.
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    public final String getConstant(String key, String defaultValue) {
        ConfigResponse configResponse = this.config;
        String value = configResponse != null ? configResponse.findConstant(key) : null;
        if (value == null) {
            String string4 = "const:".concat(key);
            ConfigLogger.reportMissing(this.parserType, string4, defaultValue);
        }
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    public final String getPattern(String key, String defaultValue) {
        ConfigResponse configResponse = this.config;
        String value = configResponse != null ? configResponse.findPattern(key) : null;
        if (value == null) {
            String string4 = "pattern:".concat(key);
            ConfigLogger.reportMissing(this.parserType, string4, defaultValue);
        }
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    public final String getString(String key, String defaultValue) {
        ConfigResponse configResponse = this.config;
        String value = configResponse != null ? configResponse.findString(key) : null;
        if (value == null) {
            ConfigLogger.reportMissing(this.parserType, key, defaultValue);
        }
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    /**
     * The default list is dereferenced only on a miss, when its toString is logged as the default;
     * a null default then throws NullPointerException.
     */
    public final List<String> getList(String key, List<String> list) {
        List<String> list2;
        ConfigResponse configResponse = this.config;
        list2 = configResponse != null ? configResponse.findList(key) : null;
        if (list2 == null) {
            String string2 = "list:".concat(key);
            String string3 = list.toString();
            ConfigLogger.reportMissing(this.parserType, string2, string3);
        }
        if (list2 == null) {
            return list;
        }
        return list2;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SelectorBag)) {
            return false;
        }
        SelectorBag other = (SelectorBag)object;
        // Equality needs the same parserType reference and configs equal by equals; two null
        // configs count as equal.
        if (this.parserType != other.parserType) return false;
        return Intrinsics.areEqual(this.config, other.config);
    }

    @Override
    public final int hashCode() {
        ConfigResponse configResponse;
        // parserType is dereferenced with no null check, while a null config adds 0 to the hash.
        int n = this.parserType.hashCode();
        int n2 = n * 31;
        int n3 = (configResponse = this.config) == null ? 0 : configResponse.hashCode();
        return n2 + n3;
    }

    @Override
    public final String toString() {
        return "SelectorBag(parserType=" + (Object)this.parserType + ", config=" + this.config + ")";
    }
}
