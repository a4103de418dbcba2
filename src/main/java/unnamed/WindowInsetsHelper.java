/*
 * Forwards the given insets to the view's dispatchApplyWindowInsets and returns the insets it
 * hands back.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {
    public static WindowInsets applyInsets(View view, WindowInsets windowInsets) {
        int level = InsetsCompat.level;
        return view.dispatchApplyWindowInsets(windowInsets);
    }
}
