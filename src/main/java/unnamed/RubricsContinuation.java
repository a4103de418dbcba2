/*
 * Resumption object for CookbookRubricsStore.getRubricsForOwner; invokeSuspend stores the result,
 * sets the sign bit of label and re-enters it with null and itself.
 */
package unnamed;

public final class RubricsContinuation extends Continuation {
    final CookbookRubricsStore outer;
    Object result;
    int label;
    Object L$0;

    public RubricsContinuation(CookbookRubricsStore outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return outer.getRubricsForOwner(null, this);
    }
}
