/*
 * Caches the first value a delegate provider returns using double-checked locking: the volatile
 * instance starts at the UNINITIALIZED sentinel and a stored value is returned without locking.
 * wrapScoped returns an existing ScopedSingletonProvider as is, so wrapping twice adds no layer.
 */
package unnamed;

public final class ScopedSingletonProvider implements InstanceProvider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance = UNINITIALIZED;
    public volatile InstanceProvider delegate;
    public ScopedSingletonProvider(InstanceProvider delegate) {
        this.delegate = delegate;
    }

    public static InstanceProvider wrapScoped(InstanceProvider delegate) {
        if (delegate instanceof ScopedSingletonProvider) {
            return delegate;
        } else {
            return new ScopedSingletonProvider(delegate);
        }
    }
    @Override
    public Object get() {
        var result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    // The lock is reentrant, so a delegate that calls back into get on this thread
                    // may store a value first; that value is accepted only if it is the same
                    // object.
                    result = delegate.get();
                    var currentResult = instance;
                    if (currentResult != UNINITIALIZED && currentResult != result) {
                        throw new IllegalStateException("Scoped provider was invoked" +
                                " recursively returning different results: " +
                                currentResult + " & " + result + ". This is likely due to a" +
                                " circular dependency.");
                    }
                    instance = result;
                    // The delegate is dropped because instance no longer equals the sentinel, even
                    // for a null result, so it is never called again.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
