/*
 * Drop-down list for menus that reports hover enter and exit to a listener for the item under the
 * pointer. The left and right arrow keys open a submenu or close back to the parent, with their
 * roles swapped in right-to-left layouts. Both paths unwrap a HeaderViewListAdapter to reach the
 * MenuAdapter underneath.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class MenuListView extends DropDownListView {
    /**
     * Key code that opens the selected item's submenu.
     */
    public final int submenuKey;

    /**
     * Key code that closes this menu level.
     */
    public final int parentKey;

    public MenuHoverListener hoverListener;

    public MenuItemEntry hoveredItem;

    public MenuListView(Context context, boolean flag) {
        super(context, flag);
        // arrow keys swap meaning in right-to-left layouts
        if (1 == context.getResources().getConfiguration().getLayoutDirection()) {
            // KEYCODE_DPAD_LEFT (21) opens a submenu here and KEYCODE_DPAD_RIGHT (22) goes back;
            // the else branch uses the reverse.
            this.submenuKey = 21;
            this.parentKey = 22;
        } else {
            this.submenuKey = 22;
            this.parentKey = 21;
        }
    }

    @Override
    public final boolean onHoverEvent(MotionEvent motionEvent) {
        // Hover tracking runs only while a listener is set, and the base handler runs afterwards
        // in every case.
        if (this.hoverListener != null) {
            int headersCount;
            MenuAdapter menuAdapter;
            ListAdapter adapter = getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) adapter;
                headersCount = headerViewListAdapter.getHeadersCount();
                menuAdapter = (MenuAdapter) headerViewListAdapter.getWrappedAdapter();
            } else {
                headersCount = 0;
                menuAdapter = (MenuAdapter) adapter;
            }
            MenuItemEntry item = null;
            // A hover exit (action 10) leaves item null, so the last hovered item gets an exit
            // call.
            if (motionEvent.getAction() != 10) {
                int pointToPosition = pointToPosition((int) motionEvent.getX(), (int) motionEvent.getY());
                if (pointToPosition != -1) {
                    // List positions include header rows, so the headers are subtracted; e.g. with
                    // 1 header, list position 3 is adapter item 2, and position 0 falls outside
                    // and yields no item.
                    int position = pointToPosition - headersCount;
                    if (position >= 0 && position < menuAdapter.getCount()) {
                        item = menuAdapter.getItem(position);
                    }
                }
            }
            MenuItemEntry oldItem = this.hoveredItem;
            // The exit for the old item fires before the enter for the new one, and nothing fires
            // while the pointer stays on the same item.
            if (oldItem != item) {
                MenuModel menu = menuAdapter.menu;
                if (oldItem != null) {
                    this.hoverListener.onHoverExit(menu, oldItem);
                }
                this.hoveredItem = item;
                if (item != null) {
                    this.hoverListener.onHoverEnter(menu, item);
                }
            }
        }
        return super.onHoverEvent(motionEvent);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        ListMenuItemView listMenuItemView = (ListMenuItemView) getSelectedView();
        if (listMenuItemView != null && keyCode == this.submenuKey) {
            if (listMenuItemView.isEnabled() && listMenuItemView.getItemData().hasSubMenu()) {
                performItemClick(listMenuItemView, getSelectedItemPosition(), getSelectedItemId());
            }
            // The submenu key is consumed even for a disabled item or one without a submenu.
            return true;
        }
        if (listMenuItemView != null && keyCode == this.parentKey) {
            // Clears the selection, then closes the adapter's menu.
            setSelection(-1);
            ListAdapter adapter = getAdapter();
            MenuAdapter menuAdapter = adapter instanceof HeaderViewListAdapter ? (MenuAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter() : (MenuAdapter) adapter;
            menuAdapter.menu.close(false);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    public void setHoverListener(MenuHoverListener hoverListener) {
        this.hoverListener = hoverListener;
    }
}
