/*
 * Holds an Android Context in one final field for later callers.
 */
package unnamed;

import android.content.Context;

public final class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
