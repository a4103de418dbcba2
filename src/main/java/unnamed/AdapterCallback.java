package unnamed;

import android.content.Context;

import com.teltano.povarenok.feature.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A tap in the home list: kind 0 a recipe card opens the recipe screen, kind 1 its author opens
 * the author's page through the main screen's navigator.
 */
public final class AdapterCallback implements Function1<RecipeItem, Unit> {
    public final HomeFragment fragment;
    public final int kind;

    public AdapterCallback(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(RecipeItem item) {
        Context context = fragment.requireContext();
        if (kind == 0) {
            context.startActivity(RecipeDetailIntents.createIntent(context, item.href, false));
        } else if (item.authorUrl != null && fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).navigationController.handleUrl(item.authorUrl);
        }
        return Unit.INSTANCE;
    }
}
