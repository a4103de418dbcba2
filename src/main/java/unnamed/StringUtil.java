package unnamed;

/**
 * The helpers the Kotlin compiler emits for data classes and string templates: concatenation,
 * the 31-multiplier hash chain and toString building.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** (running + value.hashCode()) * multiplier */
    public static int hashField(Object value, int running, int multiplier) {
        return (running + value.hashCode()) * multiplier;
    }

    /** (running + list.hashCode()) * multiplier */
    public static int hashList(java.util.List list, int running, int multiplier) {
        return (running + list.hashCode()) * multiplier;
    }

    /** (running + Boolean.hashCode(value)) * multiplier */
    public static int hashBoolean(int running, int multiplier, boolean value) {
        return (running + Boolean.hashCode(value)) * multiplier;
    }

    /** Appends value, label, value2 and label2. */
    public static void appendFields(StringBuilder sb, Object value, String label, Object value2, String label2) {
        sb.append(value).append(label).append(value2).append(label2);
    }

    /** A builder holding prefix, value, label, value2 and label2. */
    public static StringBuilder startBuilder(String prefix, Object value, String label, Object value2, String label2) {
        return new StringBuilder(prefix).append(value).append(label).append(value2).append(label2);
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** startsWith(prefix, ignoreCase) */
    public static boolean regionMatches(String s, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(s, prefix, ignoreCase);
    }

    public static CharSequence trim(CharSequence s) {
        return kotlin.text.StringsKt.trim(s);
    }
}
