/*
 * Immutable pair of a HandlerEntry and a ContextRunner, both set once at construction.
 */
package unnamed;

public final class PairHolder {
    public final HandlerEntry first;
    public final ContextRunner second;

    public PairHolder(HandlerEntry first, ContextRunner second) {
        this.first = first;
        this.second = second;
    }
}
