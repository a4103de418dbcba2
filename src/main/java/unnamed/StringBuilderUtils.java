/*
 * Builds a string in stages: builderOf starts a builder from parts, appendAll adds more, and
 * finish appends the last parts and returns the text.
 */
package unnamed;

/** String concatenation in steps, as the compiler lays it out. */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static StringBuilder builderOf(String... parts) {
        StringBuilder sb = new StringBuilder();
        appendAll(sb, parts);
        return sb;
    }

    public static void appendAll(StringBuilder sb, String... parts) {
        // Parts go in array order; a null element appends the text "null".
        for (String part : parts) {
            sb.append(part);
        }
    }

    public static String finish(StringBuilder sb, String... parts) {
        appendAll(sb, parts);
        return sb.toString();
    }
}
