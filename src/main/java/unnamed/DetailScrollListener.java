package unnamed;

import android.view.View;

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;

/** Each scroll of the recipe screen checks whether the comments came into view (analytics). */
public final class DetailScrollListener implements View.OnScrollChangeListener {
    public final RecipeDetailActivity activity;

    public DetailScrollListener(RecipeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        activity.trackCommentVisibility();
    }
}
