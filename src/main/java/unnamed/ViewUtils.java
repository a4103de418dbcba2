package unnamed;

import android.view.View;

/** Shows a view (VISIBLE) when the condition holds, else removes it from the layout (GONE). */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setVisibleIf(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
