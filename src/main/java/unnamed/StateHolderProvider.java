/*
 * Supplies a fresh StateHolder on every get, so no instance is shared.
 */
package unnamed;

public final class StateHolderProvider implements Provider {
    @Override
    public final Object get() {
        return new StateHolder();
    }
}
