package unnamed;

/** String concatenation as the Kotlin compiler emits it for templates. */
public final class TextUtil {
    private TextUtil() {
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
