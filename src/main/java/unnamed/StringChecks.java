/*
 * True when s is empty or only whitespace, through Kotlin's isBlank.
 */
package unnamed;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt.isBlank. */
public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isBlank(CharSequence s) {
        return StringsKt.isBlank(s);
    }
}
