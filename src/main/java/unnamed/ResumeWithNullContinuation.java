/*
 * Continuation frame whose invokeSuspend stores the resumed value, sets the sign bit of label, and
 * calls sessionViewModel.validateQuery with a null first argument and this frame, returning that
 * result unwrapped, suspend marker included.
 */
package unnamed;

public final class ResumeWithNullContinuation extends ContinuationFrame {
    Object result;
    Object savedObject0;
    int label;
    final SessionViewModel sessionViewModel;
    public ResumeWithNullContinuation(SessionViewModel sessionViewModel,
                               ContinuationFrame continuation) {
        super(continuation);
        this.sessionViewModel = sessionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return sessionViewModel.validateQuery(null, this);
    }
}
