/*
 * Holds the alpha channel of one fixed ARGB colour, read with Color.alpha.
 */
package unnamed;

import android.graphics.Color;

public abstract class ScrimDefaults {
    public static final int scrimAlpha = Color.alpha(-1728053248);
}
