/*
 * Resumption object for AuthSessionManager.isLoggedInWithRefresh. It stores the resumed result,
 * sets the sign bit of label, and calls the method again with itself and false.
 */
package unnamed;

public final class SuspendContinuation2 extends Continuation {

    final AuthSessionManager authSessionManager;

    int label;

    Object result;

    boolean savedFlag;

    public SuspendContinuation2(AuthSessionManager manager, Continuation continuation) {
        super(continuation);
        this.authSessionManager = manager;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.authSessionManager.isLoggedInWithRefresh(false, this);
    }
}
