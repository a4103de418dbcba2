/*
 * Static forwarders to kotlin.text functions for Java callers. Where a default mask is passed, a
 * set bit replaces the matching argument with its default before the call. Several pairs of
 * methods do the same work under different names.
 */
package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Decompiled-shape name for kotlin.text string functions. A trailing {@code mask} argument is the
 * decompiled default-argument mask: a set bit means that argument took its default.
 */
public final class TextUtils2 {
    private TextUtils2() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isEmpty(CharSequence text) {
        // Compares the length directly, so a null text throws NullPointerException.
        return text.length() == 0;
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence trimStart(CharSequence text) {
        return StringsKt.trimStart(text);
    }

    public static CharSequence trimEnd(CharSequence text) {
        return StringsKt.trimEnd(text);
    }

    public static CharSequence strip(CharSequence text) {
        // Calls the same Kotlin trim as the trim method above, so both give the same result.
        return StringsKt.trim(text);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase) {
        // Identical to contains, only under another name.
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean containsChar(CharSequence text, char c) {
        // The character match is always case-sensitive.
        return StringsKt.contains(text, c, false);
    }

    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        // Bit 2 resets the start to 0, and bit 4 forces ignoreCase to false. With mask 6, both
        // startIndex and ignoreCase are ignored.
        return StringsKt.indexOf(text, other, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static int indexOfChar(CharSequence text, char c, int startIndex, int mask) {
        // Bit 2 resets the start to 0, and the match is always case-sensitive.
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, false);
    }

    public static String removePrefix(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static String removeSuffix(String text, CharSequence suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix) {
        return StringsKt.endsWith(text, suffix, false);
    }

    public static String substringBefore(String text, char delimiter) {
        // If the delimiter is missing, the whole text comes back. For example, "a.b" with '.'
        // gives "a", and "ab" gives "ab".
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static String take(String text, int n) {
        // Returns at most n leading characters. A negative n throws IllegalArgumentException.
        return StringsKt.take(text, n);
    }

    public static Character lastCharOrNull(CharSequence text) {
        // Returns null for empty text, and the character comes back boxed.
        return StringsKt.lastOrNull(text);
    }

    /** The third argument is the default mask: with bit 4 set the limit is the default 0. */
    public static List<String> split(CharSequence text, String[] delimiters, int mask) {
        // For example, "k=v=w" with limit 2 gives "k" and "v=w", while limit 0 gives all three
        // parts.
        return StringsKt.split(text, delimiters, false, (mask & 4) != 0 ? 0 : 2);
    }
}
