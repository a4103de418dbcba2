/*
 * Abstract base that only holds an enabled flag fixed at construction.
 */
package unnamed;

public abstract class FlaggedState {

    public final boolean enabled;

    public FlaggedState(boolean enabled) {
        this.enabled = enabled;
    }
}
