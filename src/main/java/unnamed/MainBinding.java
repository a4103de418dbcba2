/*
 * Holds the main layout's views as final fields, set once by the constructor, and getRoot returns
 * the root drawer layout. Callers read these fields instead of looking views up by id. Both root
 * and drawerLayout are typed DrawerLayout.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;

/** Views of activity_main (the root is the drawer layout). */
public final class MainBinding implements ViewBindingBase {
    public final DrawerLayout root;
    public final AppBarLayout appBarLayout;
    public final ImageButton btnSearch;
    public final ImageButton btnSearchClose;
    public final ImageButton btnSections;
    public final DrawerLayout drawerLayout;
    public final FrameLayout homeContainer;
    public final NavigationView navView;
    public final ProgressBar progressBar;
    public final LinearLayout searchContainer;
    public final TextInputEditText searchInput;
    public final MaterialToolbar toolbar;
    public final ImageView toolbarLogo;
    public final TextView toolbarTitle;
    public final FrameLayout webContainer;

    /**
     * The arguments go in the same order as the fields. Several share a type: three ImageButtons,
     * two DrawerLayouts and two FrameLayouts. Swapping two of the same type still compiles but
     * wires the wrong view, so keep the order exact.
     */
    public MainBinding(DrawerLayout root, AppBarLayout appBarLayout, ImageButton btnSearch, ImageButton btnSearchClose,
            ImageButton btnSections, DrawerLayout drawerLayout, FrameLayout homeContainer, NavigationView navView,
            ProgressBar progressBar, LinearLayout searchContainer, TextInputEditText searchInput, MaterialToolbar toolbar,
            ImageView toolbarLogo, TextView toolbarTitle, FrameLayout webContainer) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.btnSearch = btnSearch;
        this.btnSearchClose = btnSearchClose;
        this.btnSections = btnSections;
        this.drawerLayout = drawerLayout;
        this.homeContainer = homeContainer;
        this.navView = navView;
        this.progressBar = progressBar;
        this.searchContainer = searchContainer;
        this.searchInput = searchInput;
        this.toolbar = toolbar;
        this.toolbarLogo = toolbarLogo;
        this.toolbarTitle = toolbarTitle;
        this.webContainer = webContainer;
    }

    @Override
    public View getRoot() {
        // Returns root, not drawerLayout, even though both fields have the same type.
        return root;
    }
}
