/*
 * Delegating dispatcher with a shared DEFAULT instance built on DefaultDelegate.INSTANCE.
 */
package unnamed;

public final class DefaultDispatcher extends DelegatingBase {
    public static final DefaultDispatcher DEFAULT = new DefaultDispatcher(DefaultDelegate.INSTANCE);

    public DefaultDispatcher(Delegate initializer) {
        super(initializer);
    }
}
