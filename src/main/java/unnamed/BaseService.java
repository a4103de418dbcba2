/*
 * Abstract base for Android services that carries a shared flags constant of zero.
 */
package unnamed;

import android.app.Service;

public abstract class BaseService extends Service {
    public static final int FLAGS_NONE = 0;
}
