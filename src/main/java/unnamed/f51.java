package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Obfuscated name of kotlin.jvm.internal.Intrinsics (the members the code calls). */
public final class f51 {
    private f51() {
    }

    /** throwUninitializedPropertyAccessException */
    public static void P(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** areEqual */
    public static boolean b(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
