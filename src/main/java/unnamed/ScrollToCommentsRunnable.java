package unnamed;

import android.widget.ScrollView;

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;

/** Scrolls the recipe screen so that the comments card is at the top (run before the next draw). */
public final class ScrollToCommentsRunnable implements Runnable {
    public final ScrollView scrollView;
    public final RecipeDetailActivity activity;
    public final int kind;

    public ScrollToCommentsRunnable(ScrollView scrollView, RecipeDetailActivity activity, int kind) {
        this.scrollView = scrollView;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        scrollView.smoothScrollTo(0, ((DetailViews) activity.getBinding()).detailCommentsCard.getTop());
    }
}
