package unnamed;

import android.view.View;

/** A view binding of a root and two views (kind 8: fragment_last_viewed_list's empty text and list). */
public final class ViewBindingHolder {
    public final View root;
    public final View firstView;
    public final View secondView;
    public final int kind;

    public ViewBindingHolder(View root, View firstView, View secondView, int kind) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.kind = kind;
    }
}
