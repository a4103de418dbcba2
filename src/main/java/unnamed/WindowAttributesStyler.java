/*
 * Passes the window's current layout attributes, obtained through getAttributes, to
 * WindowAttributeUtils.apply.
 */
package unnamed;

import android.view.Window;

public class WindowAttributesStyler extends WindowStyler {
    public WindowAttributesStyler() {}

    @Override
    public void applyWindowLayout(Window window) {

        android.view.WindowManager.LayoutParams attributes = window.getAttributes();

        WindowAttributeUtils.apply(attributes);
    }
}
