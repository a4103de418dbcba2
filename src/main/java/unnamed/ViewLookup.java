package unnamed;

import android.view.View;

/**
 * Decompiled-shape name for the view-binding child lookup (androidx viewbinding is not served
 * here, so it goes to the framework's {@link View#findViewById}).
 */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static <T extends View> T findChildViewById(View root, int id) {
        return root.findViewById(id);
    }
}
