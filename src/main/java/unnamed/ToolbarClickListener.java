package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.drawerlayout.widget.DrawerLayout;

import com.teltano.povarenok.feature.main.MainActivity;

/**
 * Taps on the main toolbar: kind 0 the sections button, 1 opens the search panel (over the logo,
 * title and search button, drawer locked), 2 closes it, 3 the navigation icon (closes an open
 * search, otherwise opens or closes the drawer).
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final TitleBarHolder titleBar;
    public final int kind;

    public ToolbarClickListener(TitleBarHolder titleBar, int kind) {
        this.titleBar = titleBar;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MainBinding binding = (MainBinding) titleBar.binding;
        switch (kind) {
            case 0:
                ((AsyncCallback) titleBar.tintIds).invoke();
                break;
            case 1: {
                binding.searchContainer.setVisibility(View.VISIBLE);
                binding.toolbarLogo.setVisibility(View.GONE);
                binding.toolbarTitle.setVisibility(View.GONE);
                binding.btnSearch.setVisibility(View.GONE);
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                binding.searchInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) ((MainActivity) titleBar.owner).getSystemService("input_method");
                if (imm != null) {
                    imm.showSoftInput(binding.searchInput, 0);
                }
                break;
            }
            case 2:
                titleBar.closeSearch();
                titleBar.showContent();
                break;
            default:
                if (binding.searchContainer.getVisibility() == View.VISIBLE) {
                    titleBar.closeSearch();
                    titleBar.showContent();
                } else if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                    binding.drawerLayout.closeDrawer(Gravity.START);
                } else {
                    binding.drawerLayout.openDrawer(Gravity.START);
                }
                break;
        }
    }
}
