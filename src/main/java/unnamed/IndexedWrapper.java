/*
 * Final subclass of IndexedElement that only passes its index to the parent constructor.
 */
package unnamed;

public final class IndexedWrapper extends IndexedElement {
    public IndexedWrapper(int index) {
        super(index);
    }
}
