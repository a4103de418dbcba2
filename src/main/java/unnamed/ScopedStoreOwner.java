/*
 * Exposes a ViewModelStore through its single method, getStore.
 */
package unnamed;

public interface ScopedStoreOwner {
    androidx.lifecycle.ViewModelStore getStore();
}
