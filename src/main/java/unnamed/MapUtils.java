/*
 * Builds maps from PageParserEntry pairs or from other maps. Empty input gives the shared
 * EmptyMaps.EMPTY, and listToMap and copyToMap return a singleton map for one entry. Larger
 * inputs, and every input to linkedMapOf, become a LinkedHashMap presized by mapCapacity, which
 * keeps insertion order and avoids rehashing while filling. getOrFail tells a key mapped to null
 * apart from an absent key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public abstract class MapUtils {
    public static Object getOrFail(LinkedHashMap linkedHashMap, Object key) {
        linkedHashMap.getClass();
        Object value = linkedHashMap.get(key);
        // A null from get is ambiguous, so containsKey separates a key stored with null, which is
        // returned, from a missing key, which throws.
        if (value != null || linkedHashMap.containsKey(key)) {
            return value;
        }
        throw new NoSuchElementException("Key " + key + " is missing in the map.");
    }

    public static LinkedHashMap linkedMapOf(PageParserEntry... pairs) {
        LinkedHashMap map = new LinkedHashMap(mapCapacity(pairs.length));
        putAllPairs(map, pairs);
        return map;
    }

    /**
     * Returns a capacity that holds expectedSize entries under the default 0.75 load factor
     * without a resize.
     */
    public static int mapCapacity(int expectedSize) {
        // Negative sizes pass through unchanged, so the LinkedHashMap constructor rejects them.
        if (expectedSize < 0) {
            return expectedSize;
        }
        // Small sizes just add one; for example, 2 gives 3.
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        // For example, 12 gives 12 / 0.75 + 1 = 17; from 2^30 upward the result is clamped to
        // Integer.MAX_VALUE.
        return expectedSize < 1073741824 ? (int) ((((float) expectedSize) / 0.75f) + 1.0f) : Integer.MAX_VALUE;
    }

    public static Map singletonMapOf(PageParserEntry pair) {
        pair.getClass();
        Map singletonMap = Collections.singletonMap(pair.component1(), pair.component2());
        singletonMap.getClass();
        return singletonMap;
    }

    public static Map mapOf(PageParserEntry... pairs) {
        if (pairs.length > 0) {
            LinkedHashMap map = new LinkedHashMap(mapCapacity(pairs.length));
            putAllPairs(map, pairs);
            return map;
        }
        return EmptyMaps.EMPTY;
    }

    /**
     * A later pair with an equal first value overwrites the earlier value, while the key keeps its
     * first insertion position.
     */
    public static final void putAllPairs(LinkedHashMap map, PageParserEntry[] pairs) {
        for (PageParserEntry pair : pairs) {
            map.put(pair.first(), pair.second());
        }
    }

    public static Map listToMap(ArrayList pairs) {
        int size = pairs.size();
        if (size != 0) {
            if (size != 1) {
                // Duplicate keys collapse here too, so the map can end up smaller than the list.
                Map map = new LinkedHashMap(mapCapacity(pairs.size()));
                int i = 0;
                int size2 = pairs.size();
                while (i < size2) {
                    Object obj = pairs.get(i);
                    i++;
                    PageParserEntry pair = (PageParserEntry) obj;
                    map.put(pair.first(), pair.second());
                }
                return map;
            }
            return singletonMapOf((PageParserEntry) pairs.get(0));
        }
        return EmptyMaps.EMPTY;
    }

    public static Map copyToMap(Map map) {
        map.getClass();
        int size = map.size();
        if (size != 0) {
            if (size != 1) {
                // The copy iterates in the source map's order.
                return new LinkedHashMap(map);
            }
            Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
            Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
            singletonMap.getClass();
            return singletonMap;
        }
        return EmptyMaps.EMPTY;
    }
}
