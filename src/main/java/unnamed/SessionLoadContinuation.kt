/*
 * Reads the held items' snapshot under the holder's mutex, then emits it with a null second value.
 * The lock is released before the emit, so a slow collector does not block other users of the
 * lock.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

suspend fun SessionLoadContinuation(
    collector: FlowCollector<Any?>,
    feed: SnapshotFeed,
) {
    val holder = feed.holder
    val snapshot = holder.lock.withLock {
        holder.store.items.snapshot()
    }
    collector.emit(SnapshotUpdate(snapshot, null))
}
