package unnamed;

import dagger.internal.SingleCheck;

/**
 * Wraps a provider so that it builds its instance at most once (dagger's SingleCheck), without
 * the lock of a scoped provider.
 */
public final class LazyFactory {
    private LazyFactory() {
    }

    public static Provider lazy(InstanceProvider provider) {
        dagger.internal.Provider<Object> single = SingleCheck.provider(provider);
        return single::get;
    }
}
