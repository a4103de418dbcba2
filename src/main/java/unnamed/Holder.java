/*
 * Immutable holder for one Source reference, fixed at construction.
 */
package unnamed;

public final class Holder {
    public final Source source;

    public Holder(Source source) {
        this.source = source;
    }
}
