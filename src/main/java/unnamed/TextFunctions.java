/*
 * Static forwarders to kotlin.text functions for Java callers. The only extra work is in the
 * String overload of trim, which turns the trimmed CharSequence back into a String.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Decompiled-shape name for kotlin.text string functions (the members the code calls). */
public final class TextFunctions {
    private TextFunctions() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String trim(String text) {
        // The cast selects the CharSequence trim, and toString gives a String back. For example, "
        // a b " becomes "a b".
        return StringsKt.trim((CharSequence) text).toString();
    }

    public static String removeSuffix(String text, CharSequence suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean startsWith(CharSequence text, CharSequence prefix, boolean ignoreCase) {
        // This overload accepts any CharSequence, such as a StringBuilder, not only a String.
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
