/*
 * Ties a job to a lifecycle: start registers this as an observer, complete unregisters it, and
 * destruction of the lifecycle owner cancels the job with a null cause.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class ConnectionListener implements RequestDelegate {
    public final Lifecycle lifecycle;

    public final JobParent job;

    public ConnectionListener(Lifecycle lifecycle, JobParent job) {
        this.lifecycle = lifecycle;
        this.job = job;
    }

    @Override
    public final void complete() {
        this.lifecycle.removeObserver(this);
    }

    @Override
    public final void start() {
        this.lifecycle.addObserver(this);
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        this.job.cancel(null);
    }
}
