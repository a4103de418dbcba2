package unnamed;

import android.content.Context;

/**
 * The application context module of the graph: every provider that needs a Context gets this one.
 */
public final class StateDrawableItem {
    public final Context context;

    public StateDrawableItem(Context context) {
        this.context = context;
    }
}
