/*
 * Supplies one of the recipe detail activity's view-model values on each invoke, chosen by which:
 * 0 gives the default factory, 1 the view-model store, and any other value the default creation
 * extras.
 */
package unnamed;

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;

public final class ActivityValueSupplier implements Action {

    public final int which;
    public final RecipeDetailActivity activity;

    public ActivityValueSupplier(RecipeDetailActivity recipeDetailActivity, int i) {
        which = i;
        this.activity = recipeDetailActivity;
    }

    @Override
    public final Object invoke() {
        switch (which) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
