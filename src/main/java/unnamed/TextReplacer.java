/*
 * Static wrappers over kotlin.text prefix, replace and equality functions. Each one either takes
 * the case flag from the caller or fixes it.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Kotlin stdlib string functions (kotlin.text.StringsKt) taking an ignoreCase flag. */
public final class TextReplacer {
    private TextReplacer() {
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(s, prefix, ignoreCase);
    }

    public static String replace(String s, String oldValue, String newValue, boolean ignoreCase) {
        // Replaces every occurrence, not just the first. For example, "aXa" with "a" replaced by
        // "b" gives "bXb".
        return StringsKt.replace(s, oldValue, newValue, ignoreCase);
    }

    /** equals(other, ignoreCase = true) */
    public static boolean matches(String s, String other) {
        return StringsKt.equals(s, other, true);
    }
}
