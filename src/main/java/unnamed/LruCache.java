/*
 * Memoizing map that creates each missing value through supplier on get and keeps at most ten
 * entries, evicting the least recently used one and handing its value to close.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache extends LinkedHashMap {

    private final Function1 supplier;

    private final Function1 close;

    private final int maxSize;

    public LruCache(Function1 supplier, Function1 close) {
        // access order, so the eldest entry is the least recently used one
        super(10, 0.75F, true);
        this.supplier = supplier;
        this.close = close;
        this.maxSize = 10;
    }

    @Override
    public Object get(Object key) {
        if (maxSize == 0) return supplier.invoke(key);

        synchronized (this) {
            Object existing = super.get(key);
            // A key mapped to null counts as missing, so supplier runs again for it.
            if (existing == null) {
                Object created = supplier.invoke(key);
                put(key, created);
                return created;
            }

            return existing;
        }
    }

    @Override
    public boolean removeEldestEntry(Map.Entry eldest) {
        // Runs after each put: an 11th distinct key lifts size to 11, so the eldest value is
        // closed and removed.
        boolean shouldRemove = (super.size() > maxSize);
        if (shouldRemove) {
            close.invoke(eldest.getValue());
        }

        return shouldRemove;
    }

}
