package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's String.toIntOrNull / toLongOrNull: null for text that is not a decimal number. */
public final class NumberParser {
    private NumberParser() {
    }

    public static Integer parse(String s) {
        return StringsKt.toIntOrNull(s);
    }

    public static Integer parseInteger(String s) {
        return StringsKt.toIntOrNull(s);
    }

    public static Integer parseNumber(String s) {
        return StringsKt.toIntOrNull(s);
    }

    public static Long parseLong(String s) {
        return StringsKt.toLongOrNull(s);
    }
}
