/*
 * Holds a mode and a payload and provides empty change callbacks; only scheduleUpdate does any
 * work, and it treats the payload as a RecyclerView.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class RecyclerDataObserver {
    public final Object payload;
    public final int mode;

    public final void onChanged() {
    }

    public final void onStructureChanged() {
    }

    public RecyclerDataObserver(int mode, Object payload) {
        this.mode = mode;
        this.payload = payload;
    }

    public final void onItemRangeChanged(int positionStart, int itemCount, Object changePayload) {
    }

    public final void onItemRangeInserted(int positionStart, int itemCount) {
    }

    public final void onItemRangeRemoved(int positionStart, int itemCount) {
    }

    /**
     * The payload must be a RecyclerView or the cast throws. When w and v are both true, l is
     * posted for the next animation frame and no layout is requested; otherwise D is set and a
     * layout pass is requested.
     */
    public void scheduleUpdate() {
        RecyclerView recyclerView = (RecyclerView) payload;
        if (recyclerView.w && recyclerView.v) {
            WeakHashMap viewMap = ViewHelpers.viewMap;
            recyclerView.postOnAnimation(recyclerView.l);
            return;
        }
        recyclerView.D = true;
        recyclerView.requestLayout();
    }
}
