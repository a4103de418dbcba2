package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Looks up a view binding's child views by id.
 */
public final class ViewLookup {
    private ViewLookup() {
    }

    /**
     * The first view with the id among the direct children of rootView and then their subtrees,
     * or null.
     */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
