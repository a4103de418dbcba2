package unnamed;

import kotlin.text.StringsKt;

/** Obfuscated name of kotlin.text.StringsKt (the members the code calls). */
public final class rr2 {
    private rr2() {
    }

    /** trim */
    public static CharSequence Z(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** isBlank */
    public static boolean F(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
