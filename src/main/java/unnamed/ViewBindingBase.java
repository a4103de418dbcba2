package unnamed;

import android.view.View;

/**
 * A view binding: the root of an inflated layout plus the views the screen uses.
 */
public interface ViewBindingBase {
    View getRoot();
}
