/*
 * Exposes the shared CurrentTimeMillisFunction instance as the static currentTimeMillis default.
 */
package unnamed;

public abstract class DispatchDefaults {
    public static final CurrentTimeMillisFunction currentTimeMillis = CurrentTimeMillisFunction.INSTANCE;
}
