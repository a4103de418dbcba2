/*
 * When resumed through invokeSuspend, stores the result, sets the sign bit of label and re-enters
 * TributeCheckoutStore.clearCheckout with this object as its continuation.
 */
package unnamed;

public final class ClearCheckoutContinuation extends Continuation {
    final TributeCheckoutStore outer;
    Object result;
    int label;

    public ClearCheckoutContinuation(TributeCheckoutStore outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return outer.clearCheckout(this);
    }
}
