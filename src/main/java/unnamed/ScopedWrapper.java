/*
 * HandlerBase subclass holding one ValueCallback, with no behavior of its own.
 */
package unnamed;

public final class ScopedWrapper extends HandlerBase {
    public final ValueCallback handler;

    public ScopedWrapper(ValueCallback handler) {
        this.handler = handler;
    }
}
