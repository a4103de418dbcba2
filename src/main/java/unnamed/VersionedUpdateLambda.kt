/*
 * Writes new data through a file scope under a fresh version number, optionally mirroring it into
 * the owner's cache keyed by the data's hash and version.
 */
package unnamed

import kotlin.jvm.internal.Ref

class VersionedUpdateLambda(
    private val newVersion: Ref.IntRef,
    private val owner: CacheVersionSource,
    private val newData: Any?,
    private val updateCache: Boolean
) : suspend (FileSource) -> Unit {
    override suspend fun invoke(scope: FileSource) {
        val gate = owner.concurrencyGate()
        // The version is taken before the closed check, so a write rejected by that check still
        // uses up a number.
        newVersion.element = gate.counter.atomic.incrementAndGet()
        check(!scope.closed.get()) { "This scope has already been closed." }
        CoroutineCalls.runWithin(scope.context, WriteDataLambda(scope, newData))
        if (updateCache) {
            owner.cache.update(CacheEntry(newData.hashCode(), newVersion.element, newData))
        }
    }
}
