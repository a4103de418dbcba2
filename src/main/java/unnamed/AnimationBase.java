/*
 * Abstract base for animations that holds two spring states, a velocity tracker, a step count and
 * a running flag.
 */
package unnamed;

public abstract class AnimationBase {
    public SpringState springA;
    public SpringState springB;
    public VelocityState velocityTracker;
    public int steps;
    public boolean running;

    public abstract void setFromValue(float val);

    public abstract void setToValue(float val);
}
