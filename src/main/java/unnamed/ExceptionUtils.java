package unnamed;

/**
 * Decompiled-shape name for the throw helpers Kotlin compiles into its callers: a missing view of a
 * hand-built binding (NullPointerException with the message) and a when over a closed set of types
 * that met a value outside it (kotlin.NoWhenBranchMatchedException).
 */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwUnsupported() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
