/*
 * Continuation frame for CookieSync.resetSession; invokeSuspend stores the resumed value and calls
 * resetSession again with this frame. A suspend marker is returned as is; any other result is
 * wrapped in a ResultBox.
 */
package unnamed;

public final class ResumeWithContinuation extends ContinuationFrame {
    Object savedObject0;
    Object savedObject1;
    Object result;
    int label;
    int savedInt0;
    int savedInt1;
    int savedInt2;
    final CookieSync cookieSync;
    public ResumeWithContinuation(CookieSync cookieSync, ContinuationFrame continuation) {
        super(continuation);
        this.cookieSync = cookieSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets the sign bit and keeps the lower bits, so label 1 becomes
        // 0x80000001.
        this.label |= Integer.MIN_VALUE;
        obj = this.cookieSync.resetSession(this);
        SuspendMarker coroutineSingletons = SuspendMarker.COROUTINE_SUSPENDED;
        if (obj == coroutineSingletons) {
            return coroutineSingletons;
        }
        return new ResultBox(obj);
    }
}
