/*
 * Job handler tied to a cancellable continuation. When invoked, it gets the continuation's
 * cancellation cause from the handler's job. If owner.A() holds, it uses compare-and-swap on the
 * delegate DispatchedContinuation's field at offset DispatchedContinuation.k to either hand the
 * cause into a claimed slot or clear the slot. Unless it handed the cause over or found a
 * Throwable already there, it passes the cause to owner.q and calls owner.r when owner.A() is
 * false.
 */
package unnamed;

import sun.misc.Unsafe;

public final class FutureFailureHandler extends JobNode {
    public final CancellableContinuationImpl owner;

    public FutureFailureHandler(CancellableContinuationImpl owner) {
        this.owner = owner;
    }

    @Override
    public final boolean m() {
        return true;
    }

    @Override
    public final void invoke(Throwable cause) {
        JobSupport job = getJob();
        CancellableContinuationImpl owner = this.owner;
        Throwable cancellationCause = owner.getContinuationCancellationCause(job);
        if (owner.A()) {
            DispatchedContinuation delegate = (DispatchedContinuation) owner.delegate;
            long offset = DispatchedContinuation.k;
            retry:
            while (true) {
                // The slot is re-read on each pass. A failed CAS retries only while the slot still
                // holds the value it compared against; otherwise the outer loop starts over with
                // the new state.
                Object state = UnsafeHolder.unsafe.getObjectVolatile(delegate, offset);
                Symbol claimed = DispatchSymbols.REUSABLE_CLAIMED;
                if (EqualityUtil.areEqual(state, claimed)) {
                    // The slot is claimed: hand the cause over and let the owner cancel later.
                    Unsafe unsafe;
                    do {
                        unsafe = UnsafeHolder.unsafe;
                        if (unsafe.compareAndSwapObject(delegate, DispatchedContinuation.k, claimed, cancellationCause)) {
                            return;
                        }
                    } while (unsafe.getObjectVolatile(delegate, offset) == claimed);
                    continue;
                }
                // If the slot already holds a Throwable, the handler returns without calling
                // owner.q.
                if (state instanceof Throwable) {
                    return;
                }
                // Any other state is swapped to null, and once that succeeds the loop exits and
                // the cause goes to owner.q.
                Unsafe unsafe;
                do {
                    unsafe = UnsafeHolder.unsafe;
                    if (unsafe.compareAndSwapObject(delegate, DispatchedContinuation.k, state, null)) {
                        break retry;
                    }
                } while (unsafe.getObjectVolatile(delegate, offset) == state);
            }
        }

        owner.q(cancellationCause);
        if (!owner.A()) {
            owner.r();
        }
    }
}
