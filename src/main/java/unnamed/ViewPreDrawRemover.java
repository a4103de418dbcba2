/*
 * Lifecycle observer that removes its pre-draw listener from the view's ViewTreeObserver when the
 * lifecycle is destroyed. All the other callbacks leave the listener in place, and some only
 * null-check their argument.
 */
package unnamed;

import android.view.View;

public final class ViewPreDrawRemover implements LifecycleObserverCallbacks {
    public final PreDrawCallback listener;
    public final View view;

    public ViewPreDrawRemover(View view, PreDrawCallback listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onCreate(LifecycleSource lifecycleSource) {
        lifecycleSource.getClass();
    }

    @Override
    public final void onStart(LifecycleSource lifecycleSource) {
        lifecycleSource.getClass();
    }

    @Override
    public final void onResume(LifecycleSource lifecycleSource) {
    }

    @Override
    public final void onPause(LifecycleSource lifecycleSource) {
    }

    @Override
    public final void onStop(LifecycleSource lifecycleSource) {
        lifecycleSource.getClass();
    }

    @Override
    public final void onDestroy(LifecycleSource lifecycleSource) {
        // The observer is fetched fresh at destroy time, so removal targets whichever observer the
        // view has then.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this.listener);
    }
}
