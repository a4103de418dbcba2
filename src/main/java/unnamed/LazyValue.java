/*
 * Wraps Kotlin's lazy(initializer): the initializer runs once, on the first getValue, under a
 * lock, and later calls return the stored result.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** Decompiled-shape name for Kotlin's synchronized lazy value ({@code lazy {}}). */
public final class LazyValue implements Lazy {
    private final Lazy delegate;

    public LazyValue(Function0 initializer) {
        // LazyKt.lazy uses the synchronized mode, so concurrent first reads still run the
        // initializer only once.
        this.delegate = LazyKt.lazy(initializer);
    }

    @Override
    public Object getValue() {
        return delegate.getValue();
    }

    @Override
    public boolean isInitialized() {
        return delegate.isInitialized();
    }
}
