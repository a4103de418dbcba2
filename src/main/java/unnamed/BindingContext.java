package unnamed;

import android.view.LayoutInflater;

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;

/**
 * What a block binder of the recipe screen needs: the activity (as context), its views, the
 * inflater for item rows, the ingredient scale, the smile mode of rich text and its renderer,
 * the handler of tag/author links, and the cookbook save and remove actions. The last argument
 * is the Kotlin default mask of the callers; a null smile mode means the default mode.
 */
public final class BindingContext {
    public final RecipeDetailActivity context;
    public final DetailViews binding;
    public final LayoutInflater inflater;
    public final float scale;
    public final SmileMode renderConfig;
    public final SmileyTextBuilder richTextRenderer;
    public final RecipeDetailActions onLinkClick;
    public final RemoveFromCookbookAction onRemove;
    public final RemoveFromCookbookAction onConfirmRemove;

    public BindingContext(RecipeDetailActivity context, DetailViews binding, LayoutInflater inflater, float scale,
            SmileMode smileMode, RecipeDetailActions onLinkClick, RemoveFromCookbookAction onRemove,
            RemoveFromCookbookAction onConfirmRemove, int defaultsMask) {
        this.context = context;
        this.binding = binding;
        this.inflater = inflater;
        this.scale = scale;
        this.renderConfig = smileMode != null ? smileMode : SmileMode.DEFAULT;
        this.richTextRenderer = (SmileyTextBuilder) context.smileyTextBuilder.getValue();
        this.onLinkClick = onLinkClick;
        this.onRemove = onRemove;
        this.onConfirmRemove = onConfirmRemove;
    }
}
