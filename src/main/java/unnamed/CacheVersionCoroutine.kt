/*
 * Fetches a version from the source and wraps it in a parser entry, turning any thrown error into
 * an error result instead of letting it propagate.
 */
package unnamed

class CacheVersionCoroutine(
    private val source: CacheVersionSource,
    private val cachedVersion: Int,
) : suspend (Boolean) -> PageParserEntry {
    override suspend operator fun invoke(trackPending: Boolean): PageParserEntry {
        val result = try {
            source.fetchVersion(trackPending = trackPending)
        } catch (throwable: Throwable) {
            ErrorResult(
                error = throwable,
                version = if (trackPending) source.gate.pendingMutations else cachedVersion,
            )
        }
        return PageParserEntry(result = result, trackedMutation = trackPending)
    }
}
