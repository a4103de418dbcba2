/*
 * Abstract Subscriber base whose constructor passes null, null and zero to BaseDelegate.
 */
package unnamed;

public abstract class AbstractHolder extends BaseDelegate implements Subscriber {
    protected AbstractHolder() {
        super(null, null, 0);
    }
}
