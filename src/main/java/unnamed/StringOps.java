/*
 * Forwards to Kotlin's startsWith, endsWith and replace, each taking ignoreCase explicitly so Java
 * callers pick case-sensitive or case-insensitive matching.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Decompiled-shape name for kotlin.text string functions (the members the code calls). */
public final class StringOps {
    private StringOps() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    /**
     * Every occurrence is swapped, e.g. replace("a-b-c", "-", "+", false) gives "a+b+c".
     */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }
}
