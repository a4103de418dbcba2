/*
 * Pair of long bounds; the flags argument is accepted but not stored.
 */
package unnamed;

public final class LongRange {
    public final long start;
    public final long end;

    public LongRange(long start, long end, int flags) {
        this.start = start;
        this.end = end;
    }
}
