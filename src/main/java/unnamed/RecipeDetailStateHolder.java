package unnamed;

import android.content.Context;

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;

/** The recipe screen as the context of its dialogs (the cookbook dialogs are shown over it). */
public final class RecipeDetailStateHolder {
    public final Context context;

    public RecipeDetailStateHolder(RecipeDetailActivity activity) {
        this.context = activity;
    }
}
