/*
 * Runs a cancellation callback at most once when its job is cancelled. The static block finds the
 * memory offset of the volatile flag once; onCancelled then atomically flips that flag from 0 to 1
 * and calls the callback only when the flip succeeds.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;

public final class SingleInvokeHandler extends Job {
    public static final long invokedOffset;

    static {
        try {
            invokedOffset = UnsafeHolder.UNSAFE.objectFieldOffset(SingleInvokeHandler.class.getDeclaredField("_invoked$volatile"));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Looked up by name for the Unsafe compare-and-swap
    private volatile int _invoked$volatile = 0;
    public final Function1 continuation;

    public SingleInvokeHandler(Function1 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public final void onCancelled(Throwable th) {
        // Only the first caller wins the swap from 0 to 1, so repeated or concurrent cancellations
        // invoke the callback once.
        if (UnsafeHolder.UNSAFE.compareAndSwapInt(this, invokedOffset, 0, 1))
            continuation.invoke(th);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
