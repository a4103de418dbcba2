/*
 * Function reference to fallbackOnce that takes no arguments. Invoking it passes the captured
 * AtomicBoolean flag and fallback Clock to OnceRunner.runOnce and returns the Unit singleton.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FallbackOnceLambda extends FunctionReference2 implements Clock {
  final AtomicBoolean $fallbackCalled;

  final Clock $onUpdateUnavailable;

  public FallbackOnceLambda(final AtomicBoolean fallbackCalled, final Clock onUpdateUnavailable) {
    // Passes arity 0, the owner class, the function name and its JVM signature to
    // FunctionReference2.
    super(0, ContentMerger.class, "fallbackOnce", "startImmediateUpdateIfAvailable$fallbackOnce(Ljava/util/concurrent/atomic/AtomicBoolean;Lkotlin/jvm/functions/Function0;)V", 0);
    this.$fallbackCalled = fallbackCalled;
    this.$onUpdateUnavailable = onUpdateUnavailable;
  }

  @Override
  public final java.lang.Object invoke() {
    final AtomicBoolean fallbackCalled = this.$fallbackCalled;
    final Clock onUpdateUnavailable = this.$onUpdateUnavailable;
    // Any decision based on the flag is made inside runOnce. Every instance built with the same
    // AtomicBoolean sees the same flag state.
    OnceRunner.runOnce(fallbackCalled, onUpdateUnavailable);
    return UnitSingleton.INSTANCE;
  }
}
