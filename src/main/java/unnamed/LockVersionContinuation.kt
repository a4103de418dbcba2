/*
 * Builds a LockedVersion from the store's current state, hashing a null state to 0. When the flag
 * is true the version comes from the live counter, otherwise from the value captured before
 * locking.
 */
package unnamed

class LockVersionContinuation(
    private val source: CacheVersionSource,
    private val preLockVersion: Int
) {
    suspend fun invoke(lastRecipeId: Boolean): LockedVersion {
        val stateHash = source.store.value.read(StateQuery(3))
        val version = if (lastRecipeId) {
            source.counter().getCount()
        } else {
            preLockVersion
        }

        return LockedVersion(
            stateHash = stateHash?.hashCode() ?: 0,
            version = version,
            state = stateHash
        )
    }
}
