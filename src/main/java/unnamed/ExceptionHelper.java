package unnamed;

/** Decompiled-shape name for the throw of a view binding's missing view. */
public final class ExceptionHelper {
    private ExceptionHelper() {
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    /** A when over a closed set of types met a value outside it (Kotlin's NoWhenBranchMatchedException). */
    public static void throwUnsupported() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
