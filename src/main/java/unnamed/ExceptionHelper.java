package unnamed;

/** Decompiled-shape name for the throw of a view binding's missing view. */
public final class ExceptionHelper {
    private ExceptionHelper() {
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }
}
