/*
 * Joins a leading text, values and a trailing text into one string; values go through
 * String.valueOf, so null shows as "null", and concat and concat3 give identical results.
 */
package unnamed;

/** Decompiled-shape name for the string-template concatenation that Kotlin compiles. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String start, Object value, String end) {
        return start + value + end;
    }

    public static String concat3(String start, Object value, String end) {
        return start + value + end;
    }

    public static String concat5(String start, Object first, String middle, Object second, String end) {
        return start + first + middle + second + end;
    }
}
