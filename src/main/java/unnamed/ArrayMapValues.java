/*
 * Exposes the values of the map held in `map` as a Collection, reading and removing them by
 * position through the map's indexed calls. Size, lookup, removal and both array copies go
 * straight to that map, and there is no separate storage, so a removal through this view calls g
 * on the map itself. Iteration is delegated to db with selector 1, and add and addAll always throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class ArrayMapValues<V> implements Collection<V> {
    public final hb map;

    public ArrayMapValues(hb map) {
        this.map = map;
    }

    public int size() {
        return this.map.f_2;
    }

    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    public boolean contains(final Object object) {
        // A value counts as present when a returns a non-negative position; any negative result
        // means absent.
        return this.map.a(object) >= 0;
    }

    public Iterator<V> iterator() {
        return new db(this.map, 1);
    }

    public Object[] toArray() {
        final tm2 arrayMap = this.map;
        int mapSize = arrayMap.f_2;
        final Object[] objects = new Object[mapSize];

        for(int i = 0; i < mapSize; ++i) {
            objects[i] = arrayMap.i(i);
        }

        return objects;
    }

    @SuppressWarnings("unchecked")
    public <T> T[] toArray(T[] array) {
        final tm2 arrayMap = this.map;
        final int mapSize = arrayMap.f_2;
        if (array.length < mapSize) {
            array = (T[]) Array.newInstance(array.getClass().getComponentType(), mapSize);
        }

        for(int i = 0; i < mapSize; ++i) {
            array[i] = (T)arrayMap.i(i);
        }

        if (array.length > mapSize) {
            array[mapSize] = null;
        }

        return array;
    }

    public boolean add(final Object object) {
        throw new UnsupportedOperationException();
    }

    public boolean remove(final Object object) {
        final tm2 arrayMap = this.map;
        // Only the position returned by a is removed, so at most one matching value goes per call.
        final int index = arrayMap.a(object);
        if (index >= 0) {
            arrayMap.g(index);
            return true;
        } else {
            return false;
        }
    }

    public boolean containsAll(final Collection<?> collection) {

        for (final Object next : collection) {
            if (!this.contains(next)) {
                return false;
            }
        }

        return true;
    }

    public boolean addAll(final Collection<? extends V> collection) {
        throw new UnsupportedOperationException();
    }

    public boolean removeAll(final Collection<?> collection) {
        final tm2 arrayMap = this.map;
        int size = arrayMap.f_2;
        int index = 0;
        boolean changed = false;

        // After g removes a position, index is stepped back and size lowered, so the same position
        // is checked again and the loop stops at the new end. Example: size 3 with position 0
        // matching gives index -1, then 0 again, with size 2.
        while(index < size) {
            if (collection.contains(arrayMap.i(index))) {
                arrayMap.g(index);
                --index;
                --size;
                changed = true;
            }

            ++index;
        }

        return changed;
    }

    public boolean retainAll(final Collection<?> collection) {
        final tm2 arrayMap = this.map;
        int size = arrayMap.f_2;
        int index = 0;
        boolean changed = false;

        // Mirrors removeAll, but removes the values the given collection does not contain;
        // collection.contains is called once per value checked.
        while(index < size) {
            if (!collection.contains(arrayMap.i(index))) {
                arrayMap.g(index);
                --index;
                --size;
                changed = true;
            }

            ++index;
        }

        return changed;
    }

    public void clear() {
        this.map.clear();
    }
}
