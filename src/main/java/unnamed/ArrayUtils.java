package unnamed;

import java.util.List;
import java.util.Set;
import kotlin.collections.ArraysKt;

/** Kotlin stdlib array functions (kotlin.collections.ArraysKt). */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static Set toSet(Object[] items) {
        return ArraysKt.toSet(items);
    }

    public static List asList(Object[] items) {
        return ArraysKt.asList(items);
    }

    public static boolean contains(char[] chars, char c) {
        return ArraysKt.contains(chars, c);
    }

    /** joinToString(separator, transform = transform); the mask leaves prefix, postfix, limit and truncated at their defaults. */
    public static String toHex(byte[] bytes, CharSequence separator, kotlin.jvm.functions.Function1<? super Byte, ? extends CharSequence> transform, int mask) {
        return ArraysKt.joinToString(bytes, separator, "", "", -1, "...", transform);
    }
}
