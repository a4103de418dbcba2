package unnamed;

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;

/**
 * Work the recipe screen posts to run after a layout pass; kind 17: the comments card has been
 * laid out, so its visibility is tracked and a pending scroll to the comments may run.
 */
public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final RecipeDetailActivity activity;

    public ActivityRunnable(int kind, RecipeDetailActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.commentsLaidOut = true;
        activity.trackCommentVisibility();
        activity.expandCommentsIfReady();
    }
}
