/*
 * Holds the four views of one similar-recipe card, so an adapter fills them without looking views
 * up again; root is the card itself, which the view holder hands on as its item view.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.teltano.povarenok.core.ui.RecipeMetaRow;

/** The views of item_similar_recipe. */
public final class SimilarRecipeItemBinding {
    public final MaterialCardView root;
    public final ImageView image;
    public final RecipeMetaRow metaRow;
    public final TextView title;

    public SimilarRecipeItemBinding(MaterialCardView root, ImageView image, RecipeMetaRow metaRow, TextView title) {
        this.root = root;
        this.image = image;
        this.metaRow = metaRow;
        this.title = title;
    }
}
