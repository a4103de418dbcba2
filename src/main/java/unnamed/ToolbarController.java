/*
 * Holds the main screen's toolbar collaborators and its drawer menu binding. adjustTopMargin
 * pushes a view's top margin down below the app bar, using measured heights and falling back to
 * declared sizes before layout. dispose closes any open drawers. startObserving launches a
 * coroutine in the activity's scope that binds user data into the drawer menu, but only once
 * menuBinding has been set.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.teltano.povarenok.feature.main.MainActivity;

public final class ToolbarController {

    public final MainActivity activity;
    public final MainBinding binding;
    public final AuthSessionManager viewModel;
    public final AnalyticsTracker preferences;
    public final PremiumAccessManager navigator;
    public final AsyncCallback router;
    public final ViewCallback resources;

    public DrawerToggle drawerToggle;
    public DrawerMenuBinding menuBinding;

    public ToolbarController(
            MainActivity activity,
            MainBinding binding,
            AuthSessionManager viewModel,
            AnalyticsTracker preferences,
            PremiumAccessManager navigator,
            AsyncCallback router,
            ViewCallback resources
    ) {
        this.activity = activity;
        this.binding = binding;
        this.viewModel = viewModel;
        this.preferences = preferences;
        this.navigator = navigator;
        this.router = router;
        this.resources = resources;
    }

    public static final void adjustTopMargin(ToolbarController controller, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The view's layout params must be MarginLayoutParams, otherwise the cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
        MainBinding binding = controller.binding;
        View toolbarView = binding.toolbar;
        View headerView = binding.appBarLayout;
        int toolbarHeight = toolbarView.getHeight();
        int baseHeight;
        // Before the first layout, getHeight returns 0, so the toolbar's declared height from its
        // layout params is used instead.
        if (toolbarHeight > 0) {
            baseHeight = toolbarHeight;
        } else {
            baseHeight = binding.toolbar.getLayoutParams().height;
        }

        int headerHeight = headerView.getHeight();
        int topMargin;
        // When the app bar has not been measured, the margin is estimated as the toolbar height
        // plus the app bar's top padding; for example, a 56 px toolbar with 24 px padding gives 80
        // px.
        if (headerHeight > 0) {
            topMargin = headerHeight;
        } else {
            topMargin = baseHeight + headerView.getPaddingTop();
        }

        // setLayoutParams is called only when the margin changes, which avoids requesting a new
        // layout when the margin is already correct.
        if (params.topMargin != topMargin) {
            params.topMargin = topMargin;
            view.setLayoutParams(params);
        }

    }

    public final void dispose() {
        this.binding.drawerLayout.closeDrawers();
    }

    public final void startObserving() {
        // Does nothing until the drawer menu is bound.
        if (this.menuBinding == null) {
            return;
        }

        CoroutineUtils.launch(Singletons.scopeOf(this.activity), null, null, new DrawerUserBinder(this, null), 3);
    }
}
