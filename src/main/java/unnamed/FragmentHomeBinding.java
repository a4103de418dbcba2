/*
 * Holds the views of the home screen layout as public final fields, each set once by the
 * constructor. getRoot returns the top ConstraintLayout. The fields cover the recycler view inside
 * its swipe-refresh layout, the progress bar, the status area with its message and retry button,
 * the sort dropdown with its input layout, and a bottom bar.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

/** Views of fragment_home. */
public final class FragmentHomeBinding implements ViewBindingBase {
    public final ConstraintLayout root;
    public final LinearLayout homeBottomBar;
    public final ProgressBar homeProgress;
    public final RecyclerView homeRecyclerView;
    public final MaterialButton homeRetryButton;
    public final MaterialAutoCompleteTextView homeSortDropdown;
    public final TextInputLayout homeSortLayout;
    public final TextView homeStatus;
    public final LinearLayout homeStatusContainer;
    public final SwipeRefreshLayout homeSwipeRefresh;

    /**
     * Views are stored exactly as passed, with no null checks. Several parameters share a type,
     * such as the two LinearLayouts, so swapped arguments still compile.
     */
    public FragmentHomeBinding(ConstraintLayout root, LinearLayout homeBottomBar, ProgressBar homeProgress,
            RecyclerView homeRecyclerView, MaterialButton homeRetryButton, MaterialAutoCompleteTextView homeSortDropdown,
            TextInputLayout homeSortLayout, TextView homeStatus, LinearLayout homeStatusContainer,
            SwipeRefreshLayout homeSwipeRefresh) {
        this.root = root;
        this.homeBottomBar = homeBottomBar;
        this.homeProgress = homeProgress;
        this.homeRecyclerView = homeRecyclerView;
        this.homeRetryButton = homeRetryButton;
        this.homeSortDropdown = homeSortDropdown;
        this.homeSortLayout = homeSortLayout;
        this.homeStatus = homeStatus;
        this.homeStatusContainer = homeStatusContainer;
        this.homeSwipeRefresh = homeSwipeRefresh;
    }

    /**
     * Satisfies ViewBindingBase, so code that only knows that interface can still reach the
     * layout's top view.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
