package unnamed;

import kotlin.text.Regex;

/** Decompiled-shape name for kotlin.text.Regex (the options argument of the callers is unused, 0). */
public final class TextPattern {
    public final Regex regex;

    public TextPattern(String pattern) {
        this.regex = new Regex(pattern);
    }

    public TextPattern(String pattern, int options) {
        this(pattern);
    }

    public String replace(CharSequence input, String replacement) {
        return regex.replace(input, replacement);
    }

    public boolean containsMatchIn(CharSequence input) {
        return regex.containsMatchIn(input);
    }
}
