/*
 * Iterates over the slots of a MapStore, returning an entry view, the key or the value at each
 * position, depending on the kind chosen at construction. The cursor, lastReturned index and
 * modification snapshot live in MapIteratorBase. Each next() first calls ensureUnmodified, then
 * hands out the slot at the cursor and calls advance() before returning.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ElementIterator<T> extends MapIteratorBase implements Iterator<T>, CollectionMarker {
    /**
     * 0 yields MapStoreEntry views, 1 keys, any other value values.
     */
    public final int kind;

    public ElementIterator(MapStore store, int i) {
        super(0);
        this.kind = i;
        store.getClass();
        this.owner = store;
        // -1 marks that nothing has been returned yet.
        this.lastReturned = -1;
        // Modification count at creation, kept for ensureUnmodified.
        this.expectedModifications = MapStore.modCountOf(store);
        // Positions the cursor before the first next() call, as next() also does after each
        // element.
        advance();
    }

    @Override // java.util.Iterator
    public T next() {
        switch (kind) {
            case 0 -> {
                ensureUnmodified();
                int i = this.cursor;
                MapStore store = (MapStore) this.owner;
                // A cursor at or past the store length ends iteration: with length 4 and cursor 4,
                // next() throws NoSuchElementException.
                if (i >= MapStore.lengthOf(store)) {
                    throw new NoSuchElementException();
                }
                int i2 = this.cursor;
                this.cursor = i2 + 1;
                this.lastReturned = i2;
                // The entry is built from the store and the index: with cursor 2 it gets index 2,
                // lastReturned becomes 2 and the cursor 3.
                T t = (T) new MapStoreEntry(store, i2);
                advance();
                return t;
            }
            case 1 -> {
                ensureUnmodified();
                int i3 = this.cursor;
                MapStore store = (MapStore) this.owner;
                if (i3 >= MapStore.lengthOf(store)) {
                    throw new NoSuchElementException();
                }
                this.lastReturned = this.cursor;
                this.cursor = i3 + 1;
                T t2 = (T) MapStore.keysOf(store)[this.lastReturned];
                advance();
                return t2;
            }
            default -> {
                ensureUnmodified();
                int i4 = this.cursor;
                MapStore store = (MapStore) this.owner;
                if (i4 >= MapStore.lengthOf(store)) {
                    throw new NoSuchElementException();
                }
                this.lastReturned = this.cursor;
                this.cursor = i4 + 1;
                Object[] values = MapStore.valuesOf(store);
                // Forces a NullPointerException if the store has no values array.
                values.getClass();
                T t3 = (T) values[this.lastReturned];
                advance();
                return t3;
            }
        }
    }
}
