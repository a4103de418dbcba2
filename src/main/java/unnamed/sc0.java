package unnamed;

import dagger.internal.DoubleCheck;

/**
 * Scoped provider (dagger's DoubleCheck): the wrapped provider's get() runs once, and every get()
 * returns that instance.
 */
public final class sc0 implements Provider {
    public final dagger.internal.Provider<Object> delegate;

    public sc0(o12 provider) {
        this.delegate = DoubleCheck.provider(provider);
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
