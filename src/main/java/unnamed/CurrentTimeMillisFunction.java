/*
 * Wraps System.currentTimeMillis as a Kotlin zero-argument function reference, shared through the
 * INSTANCE singleton. Each invoke reads the clock again and returns the millisecond count boxed as
 * a Long.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CurrentTimeMillisFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements Function0 {
    public final static CurrentTimeMillisFunction INSTANCE = new CurrentTimeMillisFunction(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override
    public final Object invoke() {
        return System.currentTimeMillis();
    }

    public CurrentTimeMillisFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
