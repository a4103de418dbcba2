package unnamed;

public final class ResumeWithNullContinuation extends ContinuationImpl {
    Object result;
    Object savedObject0;
    int label;
    final SessionViewModel sessionViewModel;
    public ResumeWithNullContinuation(SessionViewModel sessionViewModel,
                               ContinuationImpl continuation) {
        super(continuation);
        this.sessionViewModel = sessionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the frame as resumed. validateQuery is re-entered with a null
        // argument and restores its state from this frame.
        this.label |= Integer.MIN_VALUE;
        return sessionViewModel.isAdmissible(null, this);
    }
}
