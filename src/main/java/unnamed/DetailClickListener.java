/*
 * Handles a click by passing the recipe's author URL to RecipeDetailActions, which is built on the
 * binding context's context.
 */
package unnamed;

import android.view.View;

/** Kind 0: the author's "more recipes" link opens the author's recipe list. */
public final class DetailClickListener implements View.OnClickListener {
    public final int kind;
    public final BindingContext context;
    public final RecipeDetail recipe;

    public DetailClickListener(int kind, BindingContext context, RecipeDetail recipe) {
        this.kind = kind;
        this.context = context;
        this.recipe = recipe;
    }

    @Override
    public void onClick(View view) {
        String url = recipe.getAuthorUrl();
        // A recipe without an author URL makes the click do nothing.
        if (url != null) {
            new RecipeDetailActions(context.context, 4).j(url);
        }
    }
}
