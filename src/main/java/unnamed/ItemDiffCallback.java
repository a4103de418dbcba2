package unnamed;

import androidx.recyclerview.widget.DiffUtil;

/** Row identity of a diffed list; kind 23: similar recipes, the same when their URLs are. */
public final class ItemDiffCallback extends DiffUtil.ItemCallback<Object> {
    public final int kind;

    public ItemDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return EqualityUtil.areEqual(((SimilarRecipe) oldItem).getUrl(), ((SimilarRecipe) newItem).getUrl());
    }

    @Override
    @android.annotation.SuppressLint("DiffUtilEquals")
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }
}
