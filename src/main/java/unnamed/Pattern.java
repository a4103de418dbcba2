package unnamed;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

/** A Kotlin Regex (kotlin.text.Regex) under the name the parsers use. */
public final class Pattern {
    public final Regex regex;

    public Pattern(String pattern) {
        this.regex = new Regex(pattern);
    }

    /** flags are java.util.regex.Pattern flags. */
    public Pattern(String pattern, int flags) {
        this.regex = new Regex(java.util.regex.Pattern.compile(pattern, flags));
    }

    /** Regex.find: the first match anywhere in the input, or null. */
    public PatternMatcher find(CharSequence input) {
        MatchResult result = regex.find(input, 0);
        return result != null ? new PatternMatcher(result) : null;
    }

    /** The same search as find. */
    public PatternMatcher matcher(CharSequence input) {
        return find(input);
    }

    public String replaceAll(CharSequence input, String replacement) {
        return regex.replace(input, replacement);
    }

    @Override
    public String toString() {
        return regex.toString();
    }

    /** Regex.matches: the whole input matches. */
    public boolean matches(CharSequence input) {
        return regex.matches(input);
    }
}
