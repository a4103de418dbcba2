/*
 * Resumption object for MessageChannel.receive; invokeSuspend stores the result, sets the sign bit
 * of label and calls receive with null, 0 and itself.
 */
package unnamed;

public final class ReceiveContinuation extends Continuation {
    final MessageChannel outer;
    Object L$0;
    Object L$1;
    Object L$2;

    int I$0;
    int I$1;
    int label;
    Object result;

    public ReceiveContinuation(MessageChannel outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return outer.receive(null, 0, this);
    }
}
