/*
 * Returns the current value when it is final, otherwise refreshes the owner and fetches. A refresh
 * error becomes an error result with retryAfter of -1.
 */
package unnamed

class SafeFetchContinuation(
    private val owner: CacheVersionSource,
    private val requireLock: Boolean
) {
    suspend operator fun invoke(): ResultWrapper {
        if (owner.source.current() is FinalState) {
            return owner.source.current()
        }
        try {
            owner.refresh()
        } catch (e: Throwable) {
            return ErrorResult(
                error = e,
                retryAfter = -1
            )
        }
        return owner.fetch(requireLock)
    }
}
