/*
 * Resumption object for BatchCollector.collect: invokeSuspend saves the result, sets the sign bit
 * of label and calls collect again with a null first argument and itself.
 */
package unnamed;

public final class CollectContinuation extends Continuation {
    final BatchCollector outer;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int I$0;
    int label;
    Object result;

    public CollectContinuation(BatchCollector outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return outer.collect(null, this);
    }
}
