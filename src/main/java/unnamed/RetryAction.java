package unnamed;

import android.content.Context;

/**
 * What StorageHolder keeps for the backend account sync: the application context it was built
 * with and its kind. Nothing in the app reads more of it.
 */
public final class RetryAction {
    public final Context context;
    public final int kind;

    public RetryAction(Context context, int kind) {
        this.context = context.getApplicationContext();
        this.kind = kind;
    }
}
