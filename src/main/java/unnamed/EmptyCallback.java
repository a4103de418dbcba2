/*
 * Callback implementation that adds no members, shared through a single instance.
 */
package unnamed;

public final class EmptyCallback implements Callback {
    public static final EmptyCallback INSTANCE = new EmptyCallback();
}
