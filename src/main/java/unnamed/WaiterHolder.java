/*
 * Wraps a single Waiter; toString prints it inside a WaiterEB(...) label.
 */
package unnamed;

public final class WaiterHolder {
    public final Waiter waiter;

    public WaiterHolder(final Waiter waiter) {
        super();
        this.waiter = waiter;
    }

    @Override
    public final String toString() {
        return "WaiterEB(" + this.waiter + ')';
    }
}
