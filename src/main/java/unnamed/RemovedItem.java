/*
 * Wraps one tracked item as a removal record; toString prints it as Removed[item].
 */
package unnamed;

public final class RemovedItem {
    public final TrackedItem item;

    public RemovedItem(TrackedItem item) {
        this.item = item;
    }

    public final String toString() {
        return "Removed[" + item + ']';
    }
}
