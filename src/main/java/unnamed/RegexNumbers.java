package unnamed;

/** Group 1 of a pattern's first match in a text, as a number. */
public final class RegexNumbers {
    private RegexNumbers() {
    }

    public static Number findNumber(String text, Pattern pattern) {
        return ElementUtils.extractId(text, pattern);
    }
}
