/*
 * Continuation for ResumableOwner.resume: invokeSuspend stores the value it resumes with, sets the
 * high bit of label and calls resume on the owner again, passing itself.
 */
package unnamed;

public final class ResumeStateContinuation extends SuspendContinuation {
    Object savedState;
    boolean savedFlag;
    int label;
    Object result;

    public ResumeStateContinuation(ResumableOwner resumableowner, SuspendContinuation continuation) {
        super(continuation);
        outer = resumableowner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // high bit marks this continuation as being resumed
        label |= 0x80000000;
        return outer.resume(false, this);
    }

    final ResumableOwner outer;
}
