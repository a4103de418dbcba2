package unnamed;

import android.view.MenuItem;

/**
 * Receives menu content changes and item selections from a MenuModel.
 */
public interface MenuCallback {
    void onMenuChanged(MenuModel menu);

    boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem);
}
