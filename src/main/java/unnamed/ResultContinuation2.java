/*
 * Continuation state for a suspending call: resuming stores the result, sets label's sign bit and
 * re-enters Singletons.suspendCall with itself.
 */
package unnamed;

public final class ResultContinuation2 extends Continuation {
    Object result;

    int label;

    Object L$0;

    int I$0;

    public ResultContinuation2(Continuation2 d) {
        super(d);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return Singletons.suspendCall(null, 0, this);
    }
}
