/*
 * Requests a fresh insets pass when the view is attached, then unregisters itself so that this
 * happens on the first attach only.
 */
package unnamed;

import android.view.View;

public final class InsetsOnAttachListener implements View.OnAttachStateChangeListener {
    public InsetsOnAttachListener() {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        view.requestApplyInsets();
    }
}
