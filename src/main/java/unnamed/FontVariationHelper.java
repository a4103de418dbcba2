/*
 * Static text helpers: setFontVariation applies a variation string to a TextView, resetting it to
 * an empty string first when the same string is already set. The class also keeps a shared uc1
 * built with 30 and a shared Paint field.
 */
package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

import java.util.Objects;

public abstract class FontVariationHelper {
    public static final uc1 cache = new uc1(30);
    public static Paint sharedPaint;

    public static void setFontVariation(final TextView textView, final String variation) {
        var textViewSettings = textView.getFontVariationSettings();

        // Clear first so that an equal value is applied again.
        if (Objects.equals(textViewSettings, variation)) {
            textView.setFontVariationSettings("");
        }

        textView.setFontVariationSettings(variation);
    }
}
