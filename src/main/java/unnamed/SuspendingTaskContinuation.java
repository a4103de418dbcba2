/*
 * Suspend-state holder for SuspendingTask.run, with slots for one int and two objects.
 * invokeSuspend saves the result, sets the sign bit of label, and calls run again with null
 * arguments and this continuation.
 */
package unnamed;

public final class SuspendingTaskContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final SuspendingTask this$0;

    public SuspendingTaskContinuation(SuspendingTask task, ContinuationImpl completion) {
        super(completion);
        this$0 = task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this$0.run(null, null, this);
    }
}
