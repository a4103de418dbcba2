package unnamed;

import java.util.List;
import kotlin.text.MatchResult;

/** A Kotlin regex match (kotlin.text.MatchResult). */
public final class PatternMatcher {
    public final MatchResult result;

    public PatternMatcher(MatchResult result) {
        this.result = result;
    }

    /** MatchResult.groupValues: group 0 is the whole match; a group that took no part is "". */
    public List<String> groups() {
        return result.getGroupValues();
    }
}
