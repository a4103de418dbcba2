package unnamed;

import coil.memory.MemoryCache;
import java.util.Collections;

/** A Coil memory cache key without extras (MemoryCache.Key(key)). */
public final class CacheKey {
    public final MemoryCache.Key key;

    public CacheKey(String key) {
        this.key = new MemoryCache.Key(key, Collections.emptyMap());
    }
}
