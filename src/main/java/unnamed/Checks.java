package unnamed;

/**
 * Decompiled-shape name for the checks that Kotlin and Dagger/Hilt generated code makes (dagger
 * and hilt Preconditions, and the exceptions of requireNotNull and of a view binding's missing
 * view).
 */
public final class Checks {
    private Checks() {
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static <T> T checkNotNull(T reference) {
        return dagger.internal.Preconditions.checkNotNull(reference);
    }

    public static void checkState(boolean expression, String errorMessage) {
        dagger.hilt.internal.Preconditions.checkState(expression, errorMessage);
    }
}
