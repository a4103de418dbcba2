package unnamed;

import android.view.Gravity;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.teltano.povarenok.feature.main.MainActivity;

/**
 * Back on the main screen: closes the open drawer first, then an open search, then a site page
 * shown in place of the list; otherwise the activity's default back runs.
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
        } else if (!activity.navigationController.homeVisible) {
            // A site page shown in place of the list: back returns to the list.
            activity.navigationController.showHomeView();
        } else {
            setEnabled(false);
            activity.getOnBackPressedDispatcher().onBackPressed();
            setEnabled(true);
        }
    }
}
