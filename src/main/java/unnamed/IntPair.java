/*
 * Value spec holding two ints, first and second, set once at construction.
 */
package unnamed;

public final class IntPair implements ValueSpec {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
