/*
 * Holds a fixed pool of background worker threads and builds Handlers for a given Looper. It
 * prefers an asynchronous Handler, whose messages are not held back by synchronization barriers.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DefaultTaskExecutor extends TaskExecutorBase {
    public volatile Handler handler;
    public final Object lock = new Object();
    /**
     * Threads come from WorkerThreadFactory. The pool is created with the executor and runs at
     * most four tasks at once; further tasks queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new WorkerThreadFactory());

    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return HandlerApi28.createAsync(looper);
        }
        // Older platforms: reach the hidden async constructor, falling back to a plain Handler.
        try {
            Constructor<Handler> constructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
            // Passes a null callback and true for the async flag.
            return constructor.newInstance(looper, null, Boolean.TRUE);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            // Either failure path gives an ordinary synchronous Handler on the same looper.
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }
    }
}
