/*
 * Pairs a CompatInsets object with a platform WindowInsets, passing both to CompatInsetsImpl
 * unchanged.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsWrapper extends CompatInsetsImpl {
    public WindowInsetsWrapper(CompatInsets insets, WindowInsets windowInsets) {
        super(insets, windowInsets);
    }
}
