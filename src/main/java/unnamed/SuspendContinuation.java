/*
 * Continuation for AbortingCollector.emit: resuming records the result, sets label's sign bit,
 * then calls emit again with a null value and this continuation and returns whatever it returns.
 */
package unnamed;

public final class SuspendContinuation extends Continuation {
    Object result;

    int label;

    Object L$0;

    Object L$1;

    int I$0;

    Object L$2;

    final AbortingCollector this$0;

    public SuspendContinuation(AbortingCollector abortableSuspendingFlowCollector, Continuation2 d) {
        super(d);
        this.this$0 = abortableSuspendingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object m = this.this$0.emit(null, this);
        return m;
    }
}
