/*
 * Deferred UI work on a compat activity delegate, chosen by kind. Kind 0 flushes pending
 * panel-menu invalidations recorded as feature bits. Any other kind shows the action mode popup at
 * the top of the window and fades its view in when the layout allows. Both branches read and write
 * the delegate's shared fields, so they must run on the thread that owns those views.
 */
package unnamed;

import android.view.View;

public final class PopupShowRunnable implements Runnable {
    public final int kind;
    public final CompatActivityDelegate delegate;

    public PopupShowRunnable(CompatActivityDelegate compatActivityDelegate, int i) {
        this.kind = i;
        this.delegate = compatActivityDelegate;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Bit 1 invalidates panel 0 and bit 4096 invalidates panel 108; both can fire in
                // one run.
                if ((this.delegate.invalidatePanelMenuFeatures & 1) != 0) {
                    this.delegate.invalidatePanelMenu(0);
                }
                if ((this.delegate.invalidatePanelMenuFeatures & 4096) != 0) {
                    this.delegate.invalidatePanelMenu(108);
                }
                // Clearing the posted flag and the mask lets the next invalidation request post a
                // fresh runnable.
                this.delegate.invalidatePanelMenuPosted = false;
                this.delegate.invalidatePanelMenuFeatures = 0;
                return;
            default:
                // 55 = Gravity.TOP | Gravity.FILL_HORIZONTAL
                this.delegate.actionModePopup.showAtLocation(this.delegate.actionModeView, 55, 0, 0);
                ViewFadeAnimator runningAnimation = this.delegate.fadeAnimation;
                if (runningAnimation != null) {
                    // Cancels any running fade first so two animations never drive the view's
                    // alpha at once.
                    runningAnimation.cancel();
                }
                if (this.delegate.subDecorInstalled) {
                    View view = this.delegate.subDecor;
                    // The fade only runs once the sub decor is installed and laid out; otherwise
                    // the view is shown at full alpha at once.
                    if (view != null && view.isLaidOut()) {
                        this.delegate.actionModeView.setAlpha(0.0f);
                        ViewFadeAnimator animator = ViewAnimations.animate(this.delegate.actionModeView);
                        animator.alpha(1.0f);
                        CompatActivityDelegate compatDelegate = this.delegate;
                        compatDelegate.fadeAnimation = animator;
                        // The end listener is given this runnable so it can reach the same
                        // delegate when the fade finishes.
                        compatDelegate.fadeAnimation.setListener(new FadeEndListener(0, this));
                        return;
                    }
                }
                this.delegate.actionModeView.setAlpha(1.0f);
                this.delegate.actionModeView.setVisibility(0);
                return;
        }
    }
}
