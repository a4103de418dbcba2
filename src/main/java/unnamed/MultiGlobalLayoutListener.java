/*
 * Global layout callback whose behaviour depends on kind; it keeps popups and a NavigationView in
 * step with layout changes. Kind 0 shows a spinner's popup and then unregisters itself. Kinds 1, 2
 * and any other value re-show or dismiss popups depending on their anchor. Kind 3 recomputes which
 * edge insets a NavigationView draws from its position on screen. The target must be the type that
 * matches its kind, or the cast throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

public final class MultiGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Selects the branch: 0 spinner, 1 dropdown, 2 cascading popup, 3 navigation view, any other
     * value single menu popup.
     */
    public final int kind;
    public final Object target;

    public MultiGlobalLayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                PopupSpinner spinner = (PopupSpinner) target;
                // Shows the popup only when it is not already showing, so a layout pass never
                // reopens it.
                if (!spinner.getInternalPopup().isShowing()) {
                    int textDirection = spinner.getTextDirection();
                    int textAlignment = spinner.getTextAlignment();
                    spinner.popup.show(textDirection, textAlignment);
                }
                // Unregisters after the first layout pass, so the show attempt runs once per
                // registration.
                ViewTreeObserver viewTreeObserver = spinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                    return;
                }
                return;
            case 1:
                DropdownPopup dropdown = (DropdownPopup) target;
                View view = dropdown.ownerView;
                // Dismisses when the owner is detached or has no visible area on screen;
                // getGlobalVisibleRect also fills visibleRect as a side effect.
                if (!view.isAttachedToWindow() || !view.getGlobalVisibleRect(dropdown.visibleRect)) {
                    dropdown.dismiss();
                    return;
                }
                // The content width is recomputed before show, so show works from current
                // measurements.
                dropdown.computeContentWidth();
                dropdown.show();
                return;
            case 2:
                CascadingPopup cascadingPopup = (CascadingPopup) target;
                ArrayList showingMenus = cascadingPopup.showingMenus;
                // Acts only while the cascade is showing, has at least one menu and its first
                // menu's window is not modal; otherwise nothing happens.
                if (cascadingPopup.isShowing() && showingMenus.size() > 0 && !((ShowingMenu) showingMenus.get(0)).window.modal) {
                    View anchorView = cascadingPopup.shownAnchorView;
                    // A missing or hidden anchor dismisses the whole cascade.
                    if (anchorView == null || !anchorView.isShown()) {
                        cascadingPopup.dismiss();
                        return;
                    }
                    int size = showingMenus.size();
                    int index = 0;
                    // Calls show on each open menu window in list order, from index 0 to size − 1.
                    while (index < size) {
                        Object menu = showingMenus.get(index);
                        index++;
                        ((ShowingMenu) menu).window.show();
                    }
                    return;
                }
                return;
            case 3:
                NavigationView navigationView = (NavigationView) target;
                int[] location = navigationView.n;
                navigationView.getLocationOnScreen(location);
                // A screen y of 0 means the view's top edge touches the top of the screen.
                boolean atTop = location[1] == 0;
                NavMenuPresenter presenter = navigationView.l;
                // Padding is recomputed only when the at-top state changes, which avoids repeated
                // setPadding calls.
                if (presenter.behindStatusBar != atTop) {
                    presenter.behindStatusBar = atTop;
                    // Top padding is topPaddingDefault only when the header has no children and
                    // the view is at the top; otherwise it is 0.
                    int topPadding = (presenter.headerLayout.getChildCount() > 0 || !presenter.behindStatusBar) ? 0 : presenter.topPaddingDefault;
                    View menuView = presenter.menuView;
                    menuView.setPadding(0, topPadding, 0, menuView.getPaddingBottom());
                }
                navigationView.setDrawTopInsetForeground(atTop && navigationView.q);
                boolean isRtl = navigationView.getLayoutDirection() == 1;
                int locationX = location[0];
                // The left inset is drawn when the view starts at x = 0 or ends exactly at x = 0;
                // the flag used is t in right-to-left layouts and s otherwise.
                navigationView.setDrawLeftInsetForeground((locationX == 0 || navigationView.getWidth() + locationX == 0) && (isRtl ? navigationView.t : navigationView.s));
                Context context = navigationView.getContext();
                Activity activity = null;
                // Unwraps ContextWrapper layers until an Activity is found. A context that is not
                // a wrapper ends the search with activity null, which skips the bottom and right
                // checks.
                while (true) {
                    if (context instanceof ContextWrapper) {
                        if (context instanceof Activity) {
                            activity = (Activity) context;
                            break;
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    } else {
                        break;
                    }
                }
                if (activity != null) {
                    Rect bounds = ElementSelector.getWindowBounds(activity);
                    // The view is at the bottom when its top equals window height minus its own
                    // height, e.g. 2000 − 500 = 1500.
                    boolean atBottom = bounds.height() - navigationView.getHeight() == location[1];
                    Window window = activity.getWindow();
                    // On API 35 and above an alpha of 0 is used instead of the window's colour, so
                    // hasNavigationBarColor is false and the bottom inset is not drawn.
                    boolean hasNavigationBarColor = Color.alpha(Build.VERSION.SDK_INT >= 35 ? 0 : window.getNavigationBarColor()) != 0;
                    boolean drawBottom = atBottom && hasNavigationBarColor && navigationView.r;
                    navigationView.setDrawBottomInsetForeground(drawBottom);
                    // The right inset applies when the view's left edge sits at the window width
                    // or its right edge reaches it; the direction flag mirrors the left-inset
                    // choice.
                    navigationView.setDrawRightInsetForeground((bounds.width() == location[0] || bounds.width() - navigationView.getWidth() == location[0]) && (isRtl ? navigationView.s : navigationView.t));
                    return;
                }
                return;
            default:
                SingleMenuPopup menuPopup = (SingleMenuPopup) target;
                ListPopup popupWindow = menuPopup.popupWindow;
                // Same rule as kind 2 for a single window: acts only while showing and non-modal,
                // dismissing on a lost anchor and re-showing otherwise.
                if (menuPopup.isShowing() && !popupWindow.modal) {
                    View shownAnchorView = menuPopup.shownAnchorView;
                    if (shownAnchorView == null || !shownAnchorView.isShown()) {
                        menuPopup.dismiss();
                        return;
                    } else {
                        popupWindow.show();
                        return;
                    }
                }
                return;
        }
    }
}
