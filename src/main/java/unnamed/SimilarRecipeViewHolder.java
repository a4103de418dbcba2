/*
 * Wraps one card binding as a RecyclerView holder: the binding's root card goes to the superclass
 * as the item view, and the two is0 handlers are kept beside it for binding time.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A similar-recipe card with its card and comments-link handlers. */
public final class SimilarRecipeViewHolder extends RecyclerView.ViewHolder {
    public final SimilarRecipeItemBinding binding;
    public final is0 itemListener;
    public final is0 commentsListener;

    public SimilarRecipeViewHolder(SimilarRecipeItemBinding binding, is0 itemListener, is0 commentsListener) {
        super(binding.root);
        this.binding = binding;
        this.itemListener = itemListener;
        this.commentsListener = commentsListener;
    }
}
