package unnamed;

import android.view.View;

/**
 * The cookbook button of the recipe screen: kind 0 removes the recipe from the cookbook (after a
 * confirmation), kind 1 saves the bound recipe to it (after a login when signed out).
 */
public final class CookbookClickListener implements View.OnClickListener {
    public final BindingContext context;
    public final int kind;

    public CookbookClickListener(BindingContext context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            if (context.onConfirmRemove != null) {
                context.onConfirmRemove.invoke();
            }
        } else if (context.onRemove != null) {
            // RemoveFromCookbookAction mode 0: the add dialog when signed in, else the login
            // with the save kept for after it.
            context.onRemove.invoke();
        }
    }
}
