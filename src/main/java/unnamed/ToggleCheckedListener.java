/*
 * Sends a checked change in a MaterialButtonToggleGroup to the recipe screen according to kind.
 * Rating buttons set a rating from 1 to 5, and the comment tab buttons pick a tab. Any other kind
 * goes to the ingredient scale controller. target is cast per case, so its type must match kind or
 * a ClassCastException follows.
 */
package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.teltano.povarenok.R;
import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;

/**
 * The toggle groups of the recipe screen, by kind: 0 the review rating (composerRating1..5), 1 the
 * comments tabs, 2 the ingredient scale (IngredientScaleController).
 */
public final class ToggleCheckedListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final int kind;
    public final Object target;

    public ToggleCheckedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        switch (kind) {
            case 0: {
                // Only check events act, so unchecking a rating button leaves the rating as it
                // was.
                if (!isChecked) {
                    return;
                }
                int[] ids = {R.id.composerRating1, R.id.composerRating2, R.id.composerRating3, R.id.composerRating4,
                        R.id.composerRating5};
                // The rating is the array index plus one, so composerRating3 gives setRating(3).
                // An id not in the array sets nothing.
                for (int i = 0; i < ids.length; i++) {
                    if (ids[i] == checkedId) {
                        ((RecipeDetailActivity) target).getViewModel().setRating(i + 1);
                    }
                }
                return;
            }
            case 1: {
                if (!isChecked) {
                    return;
                }
                // Any checked id other than the two named tabs falls back to ALL.
                CommentsTab tab = checkedId == R.id.commentsTabQuestions ? CommentsTab.QUESTION
                        : checkedId == R.id.commentsTabReviews ? CommentsTab.RATE : CommentsTab.ALL;
                ((RecipeDetailActivity) target).getViewModel().selectTab(tab);
                return;
            }
            // Both checked and unchecked events are passed on, unlike the other two kinds.
            default:
                ((IngredientScaleController) target).onButtonChecked(checkedId, isChecked);
        }
    }
}
