package unnamed;

import kotlin.text.StringsKt;

/** Kotlin stdlib text functions (kotlin.text.StringsKt) under the name the code calls them by. */
public final class TextUtils2 {
    private TextUtils2() {
    }

    public static CharSequence trim(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static CharSequence trimStart(CharSequence s) {
        return StringsKt.trimStart(s);
    }

    public static CharSequence trimEnd(CharSequence s) {
        return StringsKt.trimEnd(s);
    }

    public static CharSequence strip(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static boolean isBlank(CharSequence s) {
        return StringsKt.isBlank(s);
    }

    public static boolean isEmpty(CharSequence s) {
        return s.length() == 0;
    }

    public static boolean containsChar(CharSequence s, char c) {
        return StringsKt.contains(s, c, false);
    }

    public static Character lastCharOrNull(CharSequence s) {
        return StringsKt.lastOrNull(s);
    }
}
