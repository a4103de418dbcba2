/*
 * One-argument callback bound to a recipe detail screen and a recipe; kind picks its action. Each
 * branch gets the screen's view model and the recipe id, launches a coroutine in the view model's
 * scope and returns the Unit singleton. Kind 0 takes an Integer and starts
 * RecipeAddToCookbookCoroutine. Any other kind takes a String and starts RubricAddCoroutine.
 */
package unnamed;

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;

public final class RecipeDetailSuspendLambda implements is0 {
    public final int kind;
    public final RecipeDetailActivity activity;
    public final RecipeDetail source;

    public RecipeDetailSuspendLambda(RecipeDetailActivity activity, RecipeDetail recipeDetail, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.source = recipeDetail;
    }

    @Override
    public final Object j(Object value) {
        int kind = this.kind;
        RecipeDetail recipeDetail = this.source;
        RecipeDetailActivity recipeDetailActivity = this.activity;
        switch (kind) {
            case 0: {
                // Unboxing throws NullPointerException on null and ClassCastException if the value
                // is not an Integer.
                int intValue = (Integer) value;
                // Reading the static field triggers class initialization.
                int classInit = RecipeDetailActivity.classInitMarker;
                CommentsViewModel viewModel = recipeDetailActivity.getViewModel();
                int id = recipeDetail.getId();
                CoroutineUtils.launch$default(ViewModelScopes.of(viewModel), null, null, new RecipeAddToCookbookCoroutine(viewModel, id, intValue, false, null), 3);
                return UnitSingleton.INSTANCE;
            }
            default: {
                String text = (String) value;
                int classInit = RecipeDetailActivity.classInitMarker;
                CommentsViewModel viewModel = recipeDetailActivity.getViewModel();
                int id = recipeDetail.getId();
                // Throws NullPointerException if text is null, before any coroutine is launched.
                text.getClass();
                CoroutineUtils.launch$default(ViewModelScopes.of(viewModel), null, null, new RubricAddCoroutine(id, null, viewModel, text), 3);
                return UnitSingleton.INSTANCE;
            }
        }
    }
}
