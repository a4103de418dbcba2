/*
 * Inclusive int range whose equality and hash use only first and last, never the step; every empty
 * range equals every other and hashes to -1.
 */
package unnamed;

public final class IntRange2 extends IntProgression {

    public IntRange2(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange2) {
            // all empty ranges are equal
            if (this.isEmpty() && ((IntRange2) other).isEmpty()) {
                return true;
            }
            IntProgression other1 = (IntRange2) other;
            return first == other1.first && last == other1.last;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        if (isEmpty()) return -1;
        // For example, 2..5 hashes to 31*2+5 = 67.
        return 31 * first + last;
    }

    @Override
    public boolean isEmpty() {
        return first > last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }

    /**
     * 1..0 is empty because first exceeds last.
     */
    public static final IntRange2 EMPTY = new IntRange2(1, 0, 1);
}
