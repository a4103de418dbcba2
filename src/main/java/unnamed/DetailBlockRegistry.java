package unnamed;

import android.view.LayoutInflater;

import com.teltano.povarenok.feature.recipes.detail.RecipeDetailActivity;

import java.util.Arrays;
import java.util.List;

/**
 * The blocks of the recipe screen in binding order (ingredients, author notes, info, nutrition,
 * steps, tags), with what a rebinding of one block needs: the activity, its views and inflater.
 */
public final class DetailBlockRegistry {
    public final RecipeDetailActivity bindingHost;
    public final DetailViews bindingTheme;
    public final LayoutInflater bindingOptions;
    public final List<DetailBlock> blocks;

    public DetailBlockRegistry(RecipeDetailActivity activity, DetailViews binding) {
        this.bindingHost = activity;
        this.bindingTheme = binding;
        this.bindingOptions = LayoutInflater.from(activity);
        this.blocks = Arrays.asList(new RecipeDetailBinder(), new DetailBlockRenderer(0), new DetailBlockRenderer(1),
                new DetailBlockRenderer(2), new DetailBlockRenderer(3), new DetailBlockRenderer(4));
    }
}
