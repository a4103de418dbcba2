/*
 * Resumption object for ValueForwardingCollector.emit; invokeSuspend records the result, sets the
 * sign bit of label and calls emit with null and itself.
 */
package unnamed;

public final class EmitContinuation extends Continuation {
    final ValueForwardingCollector outer;
    Object L$0;
    Object result;
    int label;

    public EmitContinuation(ValueForwardingCollector outer, ResultSink completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return outer.emit(null, this);
    }
}
