package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Decompiled-shape name for kotlin.jvm.internal.Intrinsics (the member the code calls). */
public final class RuntimeUtils {
    private RuntimeUtils() {
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
