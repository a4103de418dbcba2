/*
 * Lists the presenter menu's non-action items while hiding the expanded item, if any.
 * expandedIndex holds that item's position or -1; it is set in the constructor and refreshed
 * before each notifyDataSetChanged, and getCount and getItem both use it to skip the hidden slot.
 * Every read of nonActionItems follows menu.flagActionItems().
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teltano.povarenok.R;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter {
    public final MenuListPresenter presenter;
    public int expandedIndex = -1;
    public MenuAdapter(MenuListPresenter presenter) {
        this.presenter = presenter;
        findExpandedIndex();
    }
    public final void findExpandedIndex() {
        MenuModel menu = this.presenter.menu;
        MenuItemModel expandedItem = menu.expandedItem;
        if (expandedItem != null) {
            menu.flagActionItems();
            ArrayList openItems = menu.nonActionItems;
            int size = openItems.size();
            for (int i2 = 0; i2 < size; i2++) {
                MenuItemModel item = (MenuItemModel) openItems.get(i2);
                // Matches by reference, not by equals.
                if (item == expandedItem) {
                    this.expandedIndex = i2;
                    return;
                }
            }
        }
        this.expandedIndex = -1;
    }

    @Override
    public MenuItemModel getItem(int position) {
        MenuModel menu = this.presenter.menu;
        menu.flagActionItems();
        ArrayList openItems = menu.nonActionItems;
        int i2 = this.expandedIndex;
        int adjustedPosition = position;
        // Positions at or after the hidden slot shift by one: with A, B, C, D and C expanded at 2,
        // position 2 returns D.
        if (i2 >= 0 && position >= i2) {
            adjustedPosition = position + 1;
        }
        return (MenuItemModel) openItems.get(adjustedPosition);
    }

    @Override
    public int getCount() {
        MenuModel menu = this.presenter.menu;
        menu.flagActionItems();
        int openItems = menu.nonActionItems.size();
        if (this.expandedIndex < 0) {
            return openItems;
        }
        // One fewer when an item is hidden, e.g. 3 for the four items above.
        return openItems - 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = presenter.inflater.inflate(R.layout.abc_list_menu_item_layout, parent, false);
        }
        // The reused or inflated view must be a MenuItemView, or the cast throws
        // ClassCastException.
        MenuItemView itemView = (MenuItemView) convertView;
        MenuItemModel item = getItem(position);
        itemView.initialize(item);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The index is refreshed before observers are told, so their next getCount and getItem
        // calls see the new hidden slot.
        findExpandedIndex();
        super.notifyDataSetChanged();
    }
}
