/*
 * Turns a lifecycle event into a callback emission: each onEvent call emits the Unit singleton to
 * the stored ResultCallback and ignores the owner.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

public final class CallbackForwarder implements ImageTarget {
    public final ResultCallback callback;

    public CallbackForwarder(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onEvent(LifecycleOwner owner) {
        callback.emit(UnitSingleton.INSTANCE);
    }
}
