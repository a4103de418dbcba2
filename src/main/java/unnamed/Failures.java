/*
 * Static throw helpers for Kotlin-style failures: error, illegalState and unsupported throw
 * IllegalStateException, and fail and throwNullPointer throw NullPointerException with the
 * message. The four no-branch methods throw NoWhenBranchMatchedException. Each method always
 * throws, so none returns normally.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * Decompiled-shape name for the throws that Kotlin generated code makes: error(), a view
 * binding's missing view, and an exhausted when.
 */
public final class Failures {
    private Failures() {
    }

    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void unsupported(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Throws NullPointerException, as throwNullPointer does.
     */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noWhenBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }
}
