package unnamed;

import android.view.View;

/** A tap on a row hands the row's item to its holder's item handler (kind 3: a similar recipe). */
public final class HolderClickListener implements View.OnClickListener {
    public final int kind;
    public final SimilarRecipeViewHolder holder;
    public final Object item;

    public HolderClickListener(int kind, SimilarRecipeViewHolder holder, Object item) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        holder.itemListener.j(item);
    }
}
