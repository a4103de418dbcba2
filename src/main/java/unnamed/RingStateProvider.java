/*
 * Supplies a RingStateData through its single getter.
 */
package unnamed;

public interface RingStateProvider {
    RingStateData getRingState();
}
