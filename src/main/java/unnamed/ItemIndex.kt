/*
 * Keeps a lock-guarded list of items, records the index of the last one added, and rebuilds
 * numbered items from that list on snapshot.
 */
package unnamed

internal class ItemIndex {
    private val items = ItemList()
    private val mutex = Lock()
    private var lastIndex = -1

    suspend fun snapshot(): List<IndexedItem> {
        val mutex = mutex
        mutex.lock()
        try {
            val items = items.all()
            // This offset gives the last stored item the number lastIndex; for example, lastIndex
            // 9 and 3 items give 7, so the items are numbered 7, 8 and 9.
            val toRemove = lastIndex - items.size + 1
            return items.mapIndexed { index, item ->
                IndexedItem(index = toRemove + index, item = item)
            }
        } finally {
            mutex.unlock(null)
        }
    }

    suspend fun add(v: IndexedItem) {
        val mutex = mutex
        mutex.lock()
        try {
            lastIndex = v.index
            items.add(v.item)
        } finally {
            mutex.unlock(null)
        }
    }
}
