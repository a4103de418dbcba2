/*
 * Static forwarders that let Java code call Kotlin's kotlin.text string functions and jsoup's
 * whitespace normaliser. No method keeps state. Some methods only pass their arguments on, and
 * others first fix or derive an argument, such as a start index, a default value or a split limit.
 */
package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Decompiled-shape name for kotlin.text string functions (and jsoup's whitespace normaliser). A
 * trailing {@code mask} argument is the decompiled default-argument mask: a set bit means that
 * argument took its default.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String trimEnd(String text, char... chars) {
        return StringsKt.trimEnd(text, chars);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static int indexOf(CharSequence text, char c, int startIndex, int mask) {
        // If mask bit 2 is set, the search starts at index 0 rather than startIndex. The search is
        // always case-sensitive.
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, false);
    }

    public static int lastIndexOf(CharSequence text, char c, int startIndex, int mask) {
        // If mask bit 2 is set, the backward search starts from the last index of text, so the
        // whole text is searched.
        return StringsKt.lastIndexOf(text, c, (mask & 2) != 0 ? StringsKt.getLastIndex(text) : startIndex, false);
    }

    public static String removePrefix(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static String substringBefore(String text, String delimiter) {
        // Passing text as the missing value means a text without the delimiter comes back whole.
        // For example, "abc" with "/" gives "abc".
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static String substringAfter(String text, String delimiter, String missing) {
        // missing is returned as it is when delimiter does not occur.
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    public static List<String> split(CharSequence text, String[] delimiters, int mask) {
        // If bit 4 is set, the limit is 0 and there is no cap on parts. Otherwise the limit is 2,
        // so "a=b=c" split on "=" gives "a" and "b=c".
        return StringsKt.split(text, delimiters, false, (mask & 4) != 0 ? 0 : 2);
    }

    public static String normaliseWhitespace(String text) {
        return org.jsoup.internal.StringUtil.normaliseWhitespace(text);
    }
}
