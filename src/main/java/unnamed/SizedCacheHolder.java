/*
 * Pairs a CacheOwner with a new SizedCache constructed with the argument 10.
 */
package unnamed;

public final class SizedCacheHolder {

    public final CacheOwner owner;

    public final SizedCache cache;

    public SizedCacheHolder(
            CacheOwner owner
    ) {

        this.owner = owner;

        cache = new SizedCache(
            10
        );
    }
}
