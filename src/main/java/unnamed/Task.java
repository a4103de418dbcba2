/*
 * Base for units of work whose subclasses define a single execute step.
 */
package unnamed;

public abstract class Task {
    public abstract void execute();
}
