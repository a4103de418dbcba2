/*
 * Wraps a coroutine context as a CoroutineScope that can be closed. close looks up a Job element
 * under key xf2.i and calls j(null) on it if one is present, and does nothing when the context has
 * no such element.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class ContextJobHolder implements AutoCloseable, CoroutineScope {
    public final CoroutineContext context;

    public ContextJobHolder(CoroutineContext context) {
        context.getClass();
        this.context = context;
    }

    @Override
    public final void close() {
        Job job = (Job) this.context.get(xf2.i);
        if (job != null) {
            job.j(null);
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }
}
