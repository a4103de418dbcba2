/*
 * Forwards an item's value only if its index exceeds the highest index forwarded so far. For
 * example, with the maximum starting below 1, indices 1, 3, 2, 4 forward 1, 3 and 4.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Фильтр «только более новые» по накопленному максимуму. */
class NewerValueCollector(
    val delegate: FlowCollector<Any?>,
    val maxSeen: oa2,
) : FlowCollector<IndexedItem> {
    override suspend fun emit(value: IndexedItem) {
        if (value.index > maxSeen.element) {
            delegate.emit(value.value)
            maxSeen.element = value.index
        }
    }
}
