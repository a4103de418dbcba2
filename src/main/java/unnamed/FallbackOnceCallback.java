/*
 * Zero-argument callable that, when invoked, hands a shared AtomicBoolean and a fallback Clock to
 * OnceRunner.runOnce, then returns the Unit singleton.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Function reference to fallbackOnce, bound to the shared "already called" flag
 * and the fallback callback.
 */
public final class FallbackOnceCallback extends FunctionReference2 implements Clock {
    final AtomicBoolean fallbackCalled;
    final Clock onUpdateUnavailable;

    public FallbackOnceCallback(AtomicBoolean fallbackCalled, Clock onUpdateUnavailable) {
        // Declares zero parameters, matching invoke, and records the referenced function's owner,
        // name and signature; invoke does not read them.
        super(0, ContentMerger.class, "fallbackOnce",
                "startImmediateUpdateIfAvailable$fallbackOnce(Ljava/util/concurrent/atomic/AtomicBoolean;Lkotlin/jvm/functions/Function0;)V",
                0);
        this.fallbackCalled = fallbackCalled;
        this.onUpdateUnavailable = onUpdateUnavailable;
    }

    @Override
    public final Object invoke() {
        // The same AtomicBoolean is passed on every call, so repeated invocations share one flag
        // state.
        OnceRunner.runOnce(this.fallbackCalled, this.onUpdateUnavailable);
        return UnitSingleton.INSTANCE;
    }
}
