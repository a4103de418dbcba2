package unnamed;

import kotlin.text.CharsKt;

/** kotlin.text.CharsKt under the name the code calls it by. */
public final class CharUtils {
    private CharUtils() {
    }

    public static boolean isWhitespace(char c) {
        return CharsKt.isWhitespace(c);
    }
}
