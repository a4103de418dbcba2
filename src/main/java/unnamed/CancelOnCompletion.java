/*
 * When j is called with any cause, it calls cancel(false) on the stored job and returns Unit.
 */
package unnamed;

public final class CancelOnCompletion extends y71 implements is0 {
    final cb1 job;

    public CancelOnCompletion(final to future) {
        super();
        this.job = future;
    }

    @Override
    public Object j(final Object cause) {
        this.job.cancel(false);
        return kotlin.Unit.INSTANCE;
    }
}
