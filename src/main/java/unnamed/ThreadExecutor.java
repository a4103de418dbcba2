/*
 * Runs every submitted task on its own newly started thread, with no pooling or queueing.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ThreadExecutor implements Executor {

    @Override
    public final void execute(Runnable runnable) {
        new Thread(runnable).start();
    }
}
