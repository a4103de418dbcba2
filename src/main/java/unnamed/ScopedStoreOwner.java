package unnamed;

public interface ScopedStoreOwner {
    /**
     * The single accessor through which implementers expose their store.
     */
    fa3 getStore();
}
