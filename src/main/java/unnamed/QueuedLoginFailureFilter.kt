/*
 * Rewrites the queued login failures under FAILURES_KEY: it decodes them, drops entries that are
 * not recent at now, appends the event, removes duplicates, caps the list and re-encodes it.
 */
package unnamed

import com.teltano.povarenok.core.backend.QueuedLoginFailure

class QueuedLoginFailureFilter(private val store: LoginFailureQueue, private val event: QueuedLoginFailure, private val now: Long) {
    suspend operator fun invoke(builder: HeadersBuilder) {
        val encrypted = builder.get(LoginFailureQueue.FAILURES_KEY) as String?
        val list = store.decode(encrypted)
        val key = LoginFailureQueue.FAILURES_KEY
        val codec = store.codec
        val filtered = list.filter { store.isRecent(it, now) }
        val currentEvent = event
        val items = filtered + currentEvent
        // Keep the first entry per client event id, then only the newest 100.
        val seen = HashSet<Any?>()
        // The first entry wins, so an already queued entry beats a new event with the same id.
        val codeDistinct = items.filterTo(ArrayList<QueuedLoginFailure>()) {
            seen.add(it.request.clientEventId)
        }
        val maxSize = 100
        val size = codeDistinct.size
        // For example, 105 entries give subList(5, 105), which keeps the last 100.
        val sublist = if (maxSize >= size) codeDistinct.toList() else codeDistinct.subList((size - maxSize), size).toList()
        val encoded = codec.encode(sublist)
        builder.set(key, encoded)
    }
}
