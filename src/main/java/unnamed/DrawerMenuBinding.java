/*
 * Holds the drawer menu's views, set once from the constructor. These are the ScrollView root;
 * TextView items for about, feedback, ingredient search, premium, settings and user; and a Space
 * named with the premium item.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

/** Views of the drawer menu (nav_drawer_menu, the root is navDrawerMenuContainer). */
public final class DrawerMenuBinding implements ViewBindingBase {
    public final ScrollView root;
    public final TextView menuAbout;
    public final TextView menuFeedback;
    public final TextView menuIngredientSearch;
    public final TextView menuPremium;
    public final Space menuPremiumSpacer;
    public final TextView menuSettings;
    public final TextView menuUser;

    /**
     * Six of the arguments are TextViews, so a swapped pair compiles and wires the wrong item.
     */
    public DrawerMenuBinding(ScrollView root, TextView menuAbout, TextView menuFeedback, TextView menuIngredientSearch,
            TextView menuPremium, Space menuPremiumSpacer, TextView menuSettings, TextView menuUser) {
        this.root = root;
        this.menuAbout = menuAbout;
        this.menuFeedback = menuFeedback;
        this.menuIngredientSearch = menuIngredientSearch;
        this.menuPremium = menuPremium;
        this.menuPremiumSpacer = menuPremiumSpacer;
        this.menuSettings = menuSettings;
        this.menuUser = menuUser;
    }

    /**
     * Declared as View even though root is a ScrollView; use the root field to scroll.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
