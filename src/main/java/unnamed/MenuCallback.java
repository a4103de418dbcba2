/*
 * Receives menu change notifications and item selections from an AppCompat MenuBuilder.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuCallback {
    void onMenuChanged(androidx.appcompat.view.menu.MenuBuilder menu);

    boolean onMenuItemSelected(androidx.appcompat.view.menu.MenuBuilder menu, MenuItem menuItem);
}
