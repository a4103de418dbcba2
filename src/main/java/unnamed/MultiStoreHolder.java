/*
 * Creates three BatteryStateTracker stores, with indices 0, 1 and 2, from the application context
 * and the shared options. A LegacyStore is added only on API levels below 28; on newer levels
 * legacyStore is null.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.Objects;

public final class MultiStoreHolder {
    public final Store firstStore;
    public final BatteryStateTracker secondStore;
    public final Store thirdStore;
    public final LegacyStore legacyStore;
    public final Context context;

    public MultiStoreHolder(Context context, StoreOptions options) {
        this.context = context;
        // requireNonNull throws NullPointerException if the context has no application context.
        this.firstStore = new BatteryStateTracker(Objects.requireNonNull(context.getApplicationContext()), options, 0);
        this.secondStore = new BatteryStateTracker(Objects.requireNonNull(context.getApplicationContext()), options, 1);
        if (Build.VERSION.SDK_INT < 28) {
            String tag = LegacyStoreTag.TAG;
            this.legacyStore = new LegacyStore(Objects.requireNonNull(context.getApplicationContext()), options);
        } else {
            this.legacyStore = null;
        }
        this.thirdStore = new BatteryStateTracker(Objects.requireNonNull(context.getApplicationContext()), options, 2);
    }

}
