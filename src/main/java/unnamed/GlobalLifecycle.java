/*
 * A single shared Lifecycle whose b() always reports RESUMED and whose c() does nothing. a()
 * accepts only DefaultLifecycleObserver instances and throws IllegalArgumentException for any
 * other observer. For each accepted observer it immediately calls J, w and A, in that order, with
 * the shared GlobalLifecycleOwner. As a result, observers go through those three callbacks at the
 * moment they are added, and nothing is kept for later.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public final class GlobalLifecycle extends Lifecycle {
    public static final GlobalLifecycle INSTANCE = new GlobalLifecycle();
    public static final GlobalLifecycleOwner observer = new GlobalLifecycleOwner();

    @Override
    public final State b() {
        return State.RESUMED;
    }

    @Override
    public final void a(LifecycleObserver lifecycleObserver) {
        if (!(lifecycleObserver instanceof DefaultLifecycleObserver)) {
            String message = lifecycleObserver + " must implement androidx.lifecycle.DefaultLifecycleObserver.";
            throw new IllegalArgumentException(message.toString());
        } else {
            DefaultLifecycleObserver defaultObserver = (DefaultLifecycleObserver) lifecycleObserver;
            GlobalLifecycleOwner owner = observer;
            defaultObserver.J(owner);
            defaultObserver.w(owner);
            defaultObserver.A(owner);
        }
    }

    @Override
    public final void c(LifecycleObserver lifecycleObserver) {
    }

    @Override
    public final String toString() {
        return "coil.request.GlobalLifecycle";
    }
}
