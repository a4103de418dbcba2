/*
 * Value type for a matched text fragment and its index range, with field-based equality, hashing
 * and text form.
 */
package unnamed;

import kotlin.ranges.IntRange;

public final class MatchGroup {
    public final String value;

    public final IntRange range;

    public MatchGroup(String str, IntRange intRange) {
        this.value = str;
        this.range = intRange;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MatchGroup) {
                MatchGroup matchGroup = (MatchGroup) obj;
                // Equal when both the text and the range are equal.
                if (this.value.equals(matchGroup.value) && this.range.equals(matchGroup.range)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the text hash plus the range hash; e.g. a text hash of 2 and a
        // range hash of 5 give 67.
        return this.range.hashCode() + (this.value.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MatchGroup(value=");
        sb.append(this.value);
        sb.append(", range=");
        sb.append(this.range);
        sb.append(')');
        return sb.toString();
    }
}
