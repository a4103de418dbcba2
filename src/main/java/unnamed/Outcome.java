/*
 * Defines SUCCESS and FAILURE instances that are created only when BuildFlags.enabled is false;
 * otherwise both stay null. Each one carries a null throwable.
 */
package unnamed;

public final class Outcome {
    public static Outcome SUCCESS;
    public static Outcome FAILURE;

    static {
        SUCCESS = null;
        FAILURE = null;
        if (!BuildFlags.enabled) {
            SUCCESS = new Outcome(null, false);
            FAILURE = new Outcome(null, true);
        }

    }

    public final Throwable throwable;

    public Outcome(Throwable throwable, boolean success) {
        this.throwable = throwable;
    }

}
