/*
 * View event callback whose behaviour is chosen by kind and whose target is cast to match. With
 * kind 0, a click sends a main-menu navigation request through the ScreenController when access
 * permits. Any other kind treats the target as a NavigationView. For events on that view itself, a
 * click posts an IndexedRunnable built from A. A release with kind 1 detaches the back callback
 * delegate and may reset u.
 */
package unnamed;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

import java.util.Objects;

public final class ViewActionHandler extends ViewEventCallback {
    public final int kind;
    public final Object target;

    public ViewActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onViewClick(View v) {
        switch (this.kind) {
            case 0:
                ScreenController controller = (ScreenController) this.target;
                AccessState accessState = (AccessState) controller.navigator.session.accessFlow.getValue();
                // Navigation goes ahead when the access gate is disabled or the state reports it
                // allowed; otherwise the click does nothing.
                if (!accessState.enabled || accessState.isAllowed()) {
                    controller.preferences.send(new NavigationRequest(Destination.MAIN_MENU));
                }
                return;
            default:
                NavigationView navigationView = (NavigationView) this.target;
                // Events from any view other than the navigation view itself are ignored.
                if (v == navigationView) {
                    CompatHelper requested = navigationView.A;
                    Objects.requireNonNull(requested);
                    // The work is queued on the view's message queue instead of running inside the
                    // click handler.
                    v.post(new IndexedRunnable(15, requested));
                }
        }
    }

    @Override
    public void onViewReleased(View v) {
        switch (this.kind) {
            case 1:
                NavigationView navigationView = (NavigationView) this.target;
                if (v == navigationView) {
                    CompatHelper requested = navigationView.A;
                    BackCallbackDelegate e = (BackCallbackDelegate) requested.callbackDelegate;
                    // When there is no callback delegate, nothing is detached, but the check below
                    // still runs.
                    if (e != null) {
                        View g = (View) requested.view;
                        e.detach(g);
                    }
                    // u is reset to zero, and g is called again with the view's current size, only
                    // when v is set and u is nonzero.
                    if (navigationView.v && navigationView.u != 0) {
                        navigationView.u = 0;
                        navigationView.g(navigationView.getWidth(), navigationView.getHeight());
                    }
                }
                return;
            // Every kind other than 1 ignores release events.
            default:
                return;
        }
    }
}
