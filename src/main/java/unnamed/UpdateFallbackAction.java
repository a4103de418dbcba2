package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UpdateFallbackAction extends FunctionReference2 implements Clock {
    final AtomicBoolean fallbackCalled;
    final Clock onUpdateUnavailable;

    /**
     * The AtomicBoolean is passed in, so every holder of the same flag shares one "already called"
     * state.
     */
    public UpdateFallbackAction(AtomicBoolean atomicBoolean, Clock clock) {
        super(0, ChannelFactory.class, "fallbackOnce", "startImmediateUpdateIfAvailable$fallbackOnce(Ljava/util/concurrent/atomic/AtomicBoolean;Lkotlin/jvm/functions/Function0;)V", 0);
        this.fallbackCalled = atomicBoolean;
        this.onUpdateUnavailable = clock;
    }

    @Override // unnamed.Clock
    public final Object invoke() {
        // Whether the fallback still runs depends on the shared flag. The result is always Unit.
        OnceRunner.runOnce(this.fallbackCalled, this.onUpdateUnavailable);
        return UnitSingleton.INSTANCE;
    }
}
