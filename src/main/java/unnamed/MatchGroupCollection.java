/*
 * Exposes the groups of one regex match as a sized collection of GroupMatch entries. Size is
 * groupCount() + 1 so group 0, the whole match, is counted, which is why isEmpty returns false
 * unconditionally. The matcher must hold a successful match, since Matcher.start and end throw
 * IllegalStateException otherwise.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Matcher;

public final class MatchGroupCollection extends SizedCollection {
    public final PatternMatcher matchResult;

    public MatchGroupCollection(PatternMatcher matchResult) {
        this.matchResult = matchResult;
    }

    @Override
    public final int getSize() {
        return matchResult.matcher.groupCount() + 1;
    }

    public final GroupMatch getMatchGroup(int index) {
        Matcher matcher = matchResult.matcher;

        IntRange2 range2 = FlowKt2.until(matcher.start(index), matcher.end(index));
        // a group that did not take part in the match has no valid range
        return matcher.start(index) >= 0 ? new GroupMatch(Objects.requireNonNull(matcher.group(index)),
                range2) : null;
    }

    public boolean contains(Object o) {
        // Non-null objects of other types are rejected here; null is passed on to the parent's
        // contains.
        if (o == null ? false : !(o instanceof GroupMatch)) {
            return false;
        }
        return super.contains((GroupMatch) o);
    }

    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final Iterator iterator() {
        return new IteratorAdapter(new MappedSequence(new SequenceWrapper(0, ArrayLists.indices(this)),
                new IndexedLambda(18, this), 3));
    }
}
