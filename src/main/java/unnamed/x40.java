package unnamed;

import java.util.LinkedHashMap;

/**
 * Builds a map of the given expected size (dagger's MapBuilder); c(value, key) adds one entry.
 */
public final class x40 {
    public final LinkedHashMap b;

    public x40(int expectedSize) {
        this.b = new LinkedHashMap(expectedSize * 4 / 3 + 1);
    }

    public void c(Object value, Object key) {
        b.put(key, value);
    }
}
