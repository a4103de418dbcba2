/*
 * Entry-set view over a ja1 map: membership and removal look up the entry's key with a(key, false)
 * and compare the stored value, iteration uses fa1 with selector 0, and size and clear go straight
 * to the map.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapEntrySet extends AbstractSet {
    public final ja1 map;

    public MapEntrySet(final ja1 map) {
        super();
        this.map = map;
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean contains(final Object object) {
        if (!(object instanceof final Map.Entry<?, ?> entry)) {
            return false;
        } else {
            Object key = entry.getKey();
            ia1 node = null;
            // Null keys are never looked up, so an entry with a null key is always reported as
            // absent.
            if (key != null) {
                try {
                    node = this.map.a(key, false);
                } catch (ClassCastException e) {
                    // A key of an incompatible type has no entry.
                    node = null;
                }
            }
            // Matches only when the found node's k equals the entry's value under Objects.equals,
            // so two null values count as equal.
            return node != null && Objects.equals(node.k, entry.getValue());
        }
    }

    @Override
    public Iterator iterator() {
        return new fa1(this.map, 0);
    }

    @Override
    public boolean remove(final Object object) {
        if (object instanceof final Map.Entry<?, ?> entry) {
            Object key = entry.getKey();
            ia1 node = null;
            if (key != null) {
                try {
                    node = this.map.a(key, false);
                } catch (ClassCastException e) {
                    node = null;
                }
            }

            // An entry is removed, through c(node, true), only when both its key and its value
            // match.
            if (node != null && Objects.equals(node.k, entry.getValue())) {
                this.map.c(node, true);
                return true;
            }
        }

        return false;
    }

    @Override
    public int size() {
        return this.map.size;
    }
}
