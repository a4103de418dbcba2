package unnamed;

import android.view.Gravity;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.teltano.povarenok.feature.main.MainActivity;

/**
 * Back on the main screen: closes the open drawer first, then an open search; otherwise the
 * activity's default back runs.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackPressedCallback(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        MainBinding binding = activity.binding;
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START);
        } else if (binding.searchContainer.getVisibility() == View.VISIBLE) {
            activity.toolbarController.closeSearch();
            activity.toolbarController.showContent();
        } else {
            setEnabled(false);
            activity.getOnBackPressedDispatcher().onBackPressed();
            setEnabled(true);
        }
    }
}
