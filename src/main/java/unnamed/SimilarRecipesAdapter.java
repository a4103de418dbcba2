/*
 * RecyclerView list adapter for similar recipes. It inflates item_similar_recipe into a view
 * binding; on bind it fills the title, likes, comments and image, and wires the card and comments
 * clicks to the two handlers passed in. Items are diffed off the main thread through
 * AsyncDifferConfig with ItemDiffCallback.
 */
package unnamed;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.google.android.material.card.MaterialCardView;
import com.teltano.povarenok.R;
import com.teltano.povarenok.core.ui.RecipeMetaRow;

public final class SimilarRecipesAdapter extends ListAdapterBase {
    public final RecipeDetailActions itemClickHandler;
    public final RecipeDetailActions commentsHandler;

    public SimilarRecipesAdapter(RecipeDetailActions onSimilarClick, RecipeDetailActions onCommentsClick) {
        super(new AsyncDifferConfig.Builder(new ItemDiffCallback(23)).build());
        this.itemClickHandler = onSimilarClick;
        this.commentsHandler = onCommentsClick;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_similar_recipe, parent, false);

        // Each required child is looked up in turn, and id tracks the last one tried, so a missing
        // view can be named in the error.
        int id = R.id.similarImage;
        ImageView image = (ImageView) ElementSelector.findChildViewById(root, id);
        if (image != null) {
            id = R.id.similarMetaRow;
            RecipeMetaRow meta = (RecipeMetaRow) ElementSelector.findChildViewById(root, id);
            if (meta != null) {
                id = R.id.similarTitle;
                TextView title = (TextView) ElementSelector.findChildViewById(root, id);
                if (title != null) {
                    SimilarRecipeItemBinding binding = new SimilarRecipeItemBinding(
                            (MaterialCardView) root,
                            image,
                            meta,
                            title
                    );
                    return new SimilarRecipeViewHolder(binding, itemClickHandler, commentsHandler);
                }
            }
        }

        // Reached only when a lookup returned null; the name comes from the failing id, e.g. a
        // missing title names similarTitle.
        ExceptionHelper.throwNullPointer("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        SimilarRecipeViewHolder holder = (SimilarRecipeViewHolder) viewHolder;
        // Reads from the differ's current list, so position must index that list.
        Object item = differ.getCurrentList().get(position);
        SimilarRecipe recipe = (SimilarRecipe) item;
        SimilarRecipeItemBinding binding = holder.binding;
        ((TextView) binding.title).setText(recipe.getTitle());
        View card = (MaterialCardView) binding.root;
        Resources r = card.getResources();
        String subtitle = recipe.getComments();
        RecipeMetaRow meta = (RecipeMetaRow) binding.metaRow;
        // The first meta argument is passed as null, and the likes and comments text fill the row.
        meta.bindMeta(null, recipe.getLikes(), subtitle);
        is0 commentsClickListener = holder.commentsListener;
        // The comments click is wired only when the holder has a comments listener; otherwise null
        // is set.
        meta.setOnCommentsClickListener(commentsClickListener != null ?
                new CallbackClickListener(14, commentsClickListener, recipe) :
                null
        );
        FlowKt2.loadImage((ImageView) binding.image, recipe.getImageUrl());
        // The card click goes through the holder with this recipe, so rebinding replaces the
        // previous recipe.
        card.setOnClickListener(new HolderClickListener(3, holder, recipe));
    }
}
