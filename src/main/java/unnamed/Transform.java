package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Kind 24: maps a script's text to the number in group 1 of the pattern's first match (the root
 * comment id), or null when nothing matches or the group is not a Long.
 */
public final class Transform implements Function1 {
    public final int kind;
    public final Object captured;

    public Transform(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public Object invoke(Object value) {
        PatternMatcher match = ((Pattern) captured).find((String) value);
        if (match == null) {
            return null;
        }
        List<String> groups = match.groups();
        return groups.size() > 1 ? StringsKt.toLongOrNull(groups.get(1)) : null;
    }
}
