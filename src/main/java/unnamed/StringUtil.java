/*
 * Helpers for data-class style hashCode and toString: the hash steps fold one field into a running
 * total, the builders join a start text, two values and separators, and a few kotlin.text checks
 * follow. A hashCode chains the steps, feeding each result in as the next step's total.
 */
package unnamed;

import kotlin.text.StringsKt;

/**
 * Decompiled-shape name for the string and hash steps that the Kotlin compiler emits for data
 * classes (toString concatenation, hashCode's "(total + field hash) * 31" step) plus a few
 * kotlin.text calls.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /** One hashCode step: (total + hash of value, 0 for null) * multiplier. */
    public static int hashStep(Object value, int total, int multiplier) {
        // Example: total 0, value "a" (hash 97), multiplier 31 gives (0 + 97) * 31 = 3007; int
        // overflow wraps silently.
        return (total + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /**
     * hashField and hashList are the same step as hashStep under other names.
     */
    public static int hashField(Object value, int total, int multiplier) {
        return hashStep(value, total, multiplier);
    }

    public static int hashList(Object value, int total, int multiplier) {
        return hashStep(value, total, multiplier);
    }

    /**
     * Boolean.hashCode is 1231 for true and 1237 for false, so hashBoolean(0, 31, true) is 1231 *
     * 31 = 38161; mixBoolean gives the same result.
     */
    public static int hashBoolean(int total, int multiplier, boolean value) {
        return (total + Boolean.hashCode(value)) * multiplier;
    }

    public static int mixBoolean(int total, int multiplier, boolean value) {
        return (total + Boolean.hashCode(value)) * multiplier;
    }

    /**
     * The values and separators are appended after start; startBuilder, the five-part concat and
     * join all go through here, and a caller may keep appending to the returned builder.
     */
    public static StringBuilder builderOf(String start, Object first, String middle, Object second, String end) {
        StringBuilder sb = new StringBuilder(start);
        return appendFields(sb, first, middle, second, end);
    }

    public static StringBuilder startBuilder(String start, Object first, String middle, Object second, String end) {
        return builderOf(start, first, middle, second, end);
    }

    public static StringBuilder appendFields(StringBuilder sb, Object first, String middle, Object second, String end) {
        sb.append(first);
        sb.append(middle);
        sb.append(second);
        sb.append(end);
        return sb;
    }

    public static String concat(String start, Object first, String middle, Object second, String end) {
        return builderOf(start, first, middle, second, end).toString();
    }

    public static String concat(String start, Object value, String end) {
        return start + value + end;
    }

    public static String concat(String start, Object value) {
        return start + value;
    }

    public static String join(String start, Object first, String middle, Object second, String end) {
        return builderOf(start, first, middle, second, end).toString();
    }

    public static String surround(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatInt(String start, int value) {
        return start + value;
    }

    /**
     * Null and "" count as empty; a string of spaces does not.
     */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** startsWith(prefix, ignoreCase) */
    public static boolean regionMatches(String s, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(s, prefix, ignoreCase);
    }

    public static CharSequence trim(CharSequence s) {
        return kotlin.text.StringsKt.trim(s);
    }
}
