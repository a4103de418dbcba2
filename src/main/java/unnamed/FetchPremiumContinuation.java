/*
 * Resumption object for PremiumAccessManager.fetchPremium; invokeSuspend stores the result, sets
 * the sign bit of label and re-enters fetchPremium with itself.
 */
package unnamed;

public final class FetchPremiumContinuation extends Continuation {
    final PremiumAccessManager outer;
    Object result;
    int label;
    boolean Z$0;

    public FetchPremiumContinuation(PremiumAccessManager outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return outer.fetchPremium(this);
    }
}
