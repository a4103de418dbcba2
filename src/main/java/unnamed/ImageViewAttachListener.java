/*
 * Ties an image request to the attach state of an ImageView. Attaching re-enqueues the stored
 * request's initial request through its image loader. Detaching cancels the request's job and
 * removes both the request and its target from its lifecycle. restart() cancels any running job,
 * launches a new one on the main immediate dispatcher and clears the deferred result.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

public final class ImageViewAttachListener implements View.OnAttachStateChangeListener {
    public final ImageView imageView;
    public PendingResult deferredResult;
    public ViewTargetRequestDelegate request;
    public LoggingExceptionHandler requestJob;
    public boolean isAttached;

    public ImageViewAttachListener(ImageView imageView) {
        super();
        this.imageView = imageView;
    }

    /**
     * Synchronized so that reading, cancelling and replacing requestJob happen as one step across
     * threads.
     */
    public final synchronized void restart() {
        CancellableJob previousJob = this.requestJob;
        if (previousJob != null) {
            previousJob.cancel(null);
        }
        GlobalCoroutineScope scope = GlobalCoroutineScope.INSTANCE;
        CoroutineDispatcherBase defaultDispatcher = DispatcherDefaults.DEFAULT;
        this.requestJob = CoroutineUtils.launch(scope, MainDispatchers.dispatcher.immediate, null, new ClearPendingJobs(this, null), 2);
        this.deferredResult = null;
    }

    @Override
    public final void onViewAttachedToWindow(final View v) {
        ViewTargetRequestDelegate request = this.request;
        // When no request is bound, attaching neither sets isAttached nor enqueues anything.
        if (request == null) {
            return;
        }

        this.isAttached = true;
        request.imageLoader.enqueue(request.initialRequest);
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        ViewTargetRequestDelegate request = this.request;
        if (request != null) {
            ObserverRegistry lifecycle = request.lifecycle;
            request.job.cancel(null);
            RegistryObserver target = request.target;
            if (target != null) {
                lifecycle.removeObserver(target);
            }

            lifecycle.removeObserver(request);
        }
    }
}
