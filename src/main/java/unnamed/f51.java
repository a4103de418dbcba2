package unnamed;

/** kotlin.jvm.internal.Intrinsics.areEqual under its obfuscated name. */
public final class f51 {
    private f51() {
    }

    public static boolean b(Object a, Object b) {
        return kotlin.jvm.internal.Intrinsics.areEqual(a, b);
    }
}
