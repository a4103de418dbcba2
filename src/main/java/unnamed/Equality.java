/*
 * Offers Kotlin's null-aware equality (Intrinsics.areEqual) as a static Java call, so two nulls
 * compare equal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Decompiled-shape name for kotlin.jvm.internal.Intrinsics.areEqual. */
public final class Equality {
    private Equality() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
