package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceRunner {

    public final Context context;

    public final Action action;

    public final Settings2 store;

    public OnceRunner(Context context, Settings2 store) {
        Action action = new RetryAction(context, 1);
        this.context = context;
        this.store = store;
        this.action = action;
    }

    /**
     * Only the first caller to flip the flag runs the action, across threads; the flag stays set
     * even if the action throws.
     */
    public static void runOnce(AtomicBoolean flag, Action action) {
        if (flag.compareAndSet(false, true)) {
            action.call();
        }
    }

}
