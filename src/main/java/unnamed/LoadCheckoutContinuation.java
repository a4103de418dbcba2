/*
 * Suspend-state holder for the repository's loadCheckout. invokeSuspend stores the resumed result,
 * sets the sign bit of label so loadCheckout can tell it is being resumed, and re-enters
 * loadCheckout with this object.
 */
package unnamed;

public final class LoadCheckoutContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final TelegramCheckoutRepository this$0;

    public LoadCheckoutContinuation(TelegramCheckoutRepository repository, ContinuationImpl completion) {
        super(completion);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this$0.loadCheckout(this);
    }
}
