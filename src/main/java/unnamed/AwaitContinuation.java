/*
 * A cancellable task bound to a JobCore, whose cancellation cause is taken from that job's own
 * state when the state carries one.
 */
package unnamed;

public final class AwaitContinuation extends CancellableTask {
    public final JobCore deferred;

    public AwaitContinuation(ResultSink completion, JobCore deferred) {
        super(1, completion);
        this.deferred = deferred;
    }

    @Override
    public final String nameString() {
        return "AwaitContinuation";
    }

    @Override
    public final Throwable cancellationCause(JobCore parent) {
        Throwable cause;
        // Prefers the root cause of a finishing job, then the cause of a failed completion, and
        // only otherwise the parent's cancellation exception.
        Object state = deferred.currentState();
        if (state instanceof FinishingState && (cause = ((FinishingState) state).rootCause()) != null) return cause;

        if (state instanceof FailedCompletion) return ((FailedCompletion) state).cause;

        return parent.cancellationException();
    }
}
