package unnamed;

import kotlin.text.CharsKt;

/** Kotlin runtime helpers: Intrinsics.areEqual and Char.isWhitespace. */
public final class EqualityUtil {
    private EqualityUtil() {
    }

    public static boolean areEqual(Object a, Object b) {
        return kotlin.jvm.internal.Intrinsics.areEqual(a, b);
    }

    public static boolean isWhitespace(char c) {
        return CharsKt.isWhitespace(c);
    }
}
