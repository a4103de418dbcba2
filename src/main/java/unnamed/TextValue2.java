/*
 * Immutable holder of one text string, an ElementUtils subtype.
 */
package unnamed;

public final class TextValue2 extends ElementUtils {
    public final String text;

    public TextValue2(String text) {
        this.text = text;
    }
}
