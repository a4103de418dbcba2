/*
 * Forwards a PopupWindow dismissal to handleDismiss on the PopupController it was built with.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupController onDismiss;

    public PopupDismissListener(PopupController popupController) {
        this.onDismiss = popupController;
    }

    @Override
    public void onDismiss() {
        this.onDismiss.handleDismiss();
    }
}
