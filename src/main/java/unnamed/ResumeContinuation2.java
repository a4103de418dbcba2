/*
 * Suspend frame for SyncManager.applyBackoff. Its fields hold the values kept across suspension
 * points. invokeSuspend stores the resumed result, sets the top bit of label and calls
 * applyBackoff again with this frame.
 */
package unnamed;

public final class ResumeContinuation2 extends SuspendFrame {
    int savedInt0;
    int savedInt1;
    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    int label;
    Object result;
    final SyncManager syncManager;

    public ResumeContinuation2(SyncManager syncManager, SuspendFrame continuation) {
        super(continuation);
        this.syncManager = syncManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.syncManager.applyBackoff(null, this);
    }
}
