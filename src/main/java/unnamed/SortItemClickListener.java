package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * A pick in the home list's sort dropdown (kind 3): keeps the position and pushes the list URL in
 * that order (position 0 sorted, any other the site's own order).
 */
public final class SortItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final HomeFragment fragment;

    public SortItemClickListener(int kind, HomeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeFragment home = this.fragment;
        home.selectedSortPosition = position;
        String url = QueryBuilder.build((String) home.categoryIdLazy.getValue(), (UrlType) home.sourceTypeLazy.getValue(), position == 0);
        ((ViewModelStream) home.viewModel.getValue()).urlState.setValue(url);
    }
}
