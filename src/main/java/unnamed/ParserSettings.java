/*
 * Mutable settings pair of a mode and a charset, with defaults set in the constructor and copied
 * by `clone`.
 */
package unnamed;

import java.nio.charset.Charset;

public final class ParserSettings implements Cloneable {

    public fh0 mode;
    public Charset charset;

    public ParserSettings() {
        this.mode = fh0.base;
        this.charset = s60.a;
    }

    @Override
    public final ParserSettings clone() {
        try {
            // `Cloneable` is implemented, so `super.clone()` should not throw here; the catch only
            // satisfies the checked exception.
            ParserSettings parserSettings = (ParserSettings) super.clone();
            String charsetName = this.charset.name();
            // Both fields are looked up again by name rather than sharing the original references.
            parserSettings.charset = Charset.forName(charsetName);
            parserSettings.mode = fh0.valueOf(this.mode.name());
            return parserSettings;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
