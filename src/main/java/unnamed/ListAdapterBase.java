package unnamed;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter whose rows come from an AsyncListDiffer (the shape of androidx's ListAdapter that
 * the recipe screen's adapters extend): submitItems hands a new list to the differ.
 */
public abstract class ListAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AsyncListDiffer<Object> differ;

    public ListAdapterBase(AsyncDifferConfig config) {
        this.differ = new AsyncListDiffer<Object>(new AdapterListUpdateCallback(this), config);
    }

    public final void submitItems(List items) {
        differ.submitList(items);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }
}
