/*
 * Function0 reference that passes its AtomicBoolean and fallback function to OnceRunner.runOnce
 * each time it is invoked, then returns Unit. Instances built with the same AtomicBoolean share
 * that flag through runOnce.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class UpdateFallbackAction extends FunctionReferenceImpl implements Function0 {
    final AtomicBoolean fallbackCalled;
    final Function0<?> onUpdateUnavailable;

    public UpdateFallbackAction(AtomicBoolean atomicBoolean, Function0<?> clock) {
        // Supplies the reference's arity, owner, name and signature to FunctionReferenceImpl; only
        // its reflective description depends on these.
        super(0, OnceRunner.class, "fallbackOnce", "startImmediateUpdateIfAvailable$fallbackOnce(Ljava/util/concurrent/atomic/AtomicBoolean;Lkotlin/jvm/functions/Function0;)V", 0);
        this.fallbackCalled = atomicBoolean;
        this.onUpdateUnavailable = clock;
    }

    @Override
    public final Object invoke() {
        OnceRunner.runOnce(this.fallbackCalled, this.onUpdateUnavailable);
        return UnitSingleton.INSTANCE;
    }
}
