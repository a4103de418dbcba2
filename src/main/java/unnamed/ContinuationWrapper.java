/*
 * Saves the state of a suspended PremiumAccessManager.loadAccess call: its locals, the resume
 * label and the result. On resume it stores the result, sets the sign bit of label and calls
 * loadAccess(false, this) again, so the call can continue from the saved label.
 */
package unnamed;

public final class ContinuationWrapper extends ContinuationImpl {
    int I$0;
    int I$1;
    Object L$0;
    Object L$1;
    boolean Z$0;
    int label;
    Object result;
    final PremiumAccessManager this$0;

    public ContinuationWrapper(PremiumAccessManager owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadAccess(false, this);
    }
}
