package unnamed;

import android.view.View;

/**
 * Obfuscated name of the view-binding child lookup (androidx viewbinding is not served here, so
 * it goes to the framework's {@link View#findViewById}).
 */
public final class di2 {
    private di2() {
    }

    public static <T extends View> T b(View root, int id) {
        return root.findViewById(id);
    }
}
