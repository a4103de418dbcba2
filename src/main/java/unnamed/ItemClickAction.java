package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A tap in the last-viewed list (kind 16): the recipe opens on the recipe screen. */
public final class ItemClickAction implements Function1<CacheEntity, Unit> {
    public final int kind;
    public final LastViewedListFragment fragment;

    public ItemClickAction(int kind, LastViewedListFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(CacheEntity item) {
        Context context = fragment.requireContext();
        context.startActivity(RecipeDetailIntents.createIntent(context, item.getId(), false));
        return Unit.INSTANCE;
    }
}
