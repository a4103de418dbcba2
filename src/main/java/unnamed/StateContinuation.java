/*
 * Keeps the resume label and result of a suspended PremiumViewModel.syncAuthInternal call. On
 * resume it stores the result, sets the sign bit of label and calls syncAuthInternal again with
 * this object, so the call can continue from the saved label.
 */
package unnamed;

import java.util.Set;

public final class StateContinuation extends ContinuationImpl {
    public StateContinuation(PremiumViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        PremiumViewModel owner = this.this$0;
        Set activeStates = PremiumViewModel.ACTIVE_STATES;
        return owner.syncAuthInternal(this);
    }

    int label;
    Object result;
    final PremiumViewModel this$0;

}
