/*
 * Starts a suspend function as a coroutine at construction and keeps its continuation in job.
 * runBody resumes that continuation through its interceptor with Unit and reports any throwable
 * through Singletons.handleFailure.
 */
package unnamed;

public final class CoroutineTask extends LoggingExceptionHandler {

    public final ResultSink job;

    public CoroutineTask(CoroutineContext coroutinecontext, SuspendFunction2 suspendfunction2) {
        super(coroutinecontext, false);
        job = FragmentViewFinderBase.startCoroutine(this, this, suspendfunction2);
    }

    @Override
    public final void runBody() {
        ResultSink current = job;
        try {
            FlowKt.resumeWithUnit(FragmentViewFinderBase.intercepted(current), UnitSingleton.INSTANCE);
            return;
        }
        catch (Throwable throwable) {
            Singletons.handleFailure(this, throwable);
        }
        throw null;
    }
}
