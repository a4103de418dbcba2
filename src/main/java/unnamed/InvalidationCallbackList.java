/*
 * RemoteCallbackList for Room's multi-instance invalidation service. When a registered callback's
 * process dies, it passes that callback's Integer cookie to remove on the service's e.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

public final class InvalidationCallbackList extends RemoteCallbackList {
    public final MultiInstanceInvalidationService service;

    public InvalidationCallbackList(MultiInstanceInvalidationService multiInstanceInvalidationService) {
        this.service = multiInstanceInvalidationService;
    }

    @Override
    public final void onCallbackDied(IInterface iInterface, Object obj) {
        ((InvalidationCallback) iInterface).getClass();
        obj.getClass();
        // The cookie is the object given at registration; it must be an Integer, or the cast
        // throws.
        this.service.e.remove((Integer) obj);
    }
}
