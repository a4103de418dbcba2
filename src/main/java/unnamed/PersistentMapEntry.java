/*
 * Immutable node in a linked map chain: each node holds a key, a non-null value and the rest of
 * the chain. put builds and returns a new chain rather than changing this one, and putting a null
 * value removes the key.
 */
package unnamed;

public final class PersistentMapEntry extends ElementSelector {

    public final RawValue key;

    public final Object value;

    public final ElementSelector next;

    public PersistentMapEntry(RawValue rawValue, Object obj, ElementSelector elementSelector) {
        obj.getClass();
        elementSelector.getClass();
        this.key = rawValue;
        this.value = obj;
        this.next = elementSelector;
    }

    /**
     * If the key matches this node, the node is dropped and only next is kept. Otherwise put with
     * null strips the key from the rest of the chain, and this node is reused when nothing below
     * changed. The new entry is then put in front unless obj is null. Example: for chain a=1 then
     * b=2, put(b, 3) yields b=3, a=1.
     */
    @Override
    public final ElementSelector put(RawValue rawValue, Object obj) {
        ElementSelector remaining;
        RawValue rawValue2 = this.key;
        if (rawValue.equals(rawValue2)) {
            remaining = this.next;
        } else {
            ElementSelector updatedNext = this.next.put(rawValue, null);
            remaining = updatedNext == this.next ? this : new PersistentMapEntry(rawValue2, this.value, updatedNext);
        }
        return obj != null ? new PersistentMapEntry(rawValue, obj, remaining) : remaining;
    }

    @Override
    public final String toString() {
        // Entries are mapped, sorted, and joined inside braces, so the printed order does not
        // depend on chain order.
        MappingFunction entryMapper = new MappingFunction(2);
        return ListUtils.joinToString(ListUtils.sorted(IterableUtils.toList(new GeneratedSequence(new BlockLambda(28, this), entryMapper, 2))), null, "{", "}", new MappingFunction(3), 25);
    }
}
