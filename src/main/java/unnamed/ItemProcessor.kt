/*
 * A collector that casts each emitted value to IndexedItem, passes it to the config's sink, and
 * then records it in the config's index.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class ItemProcessor(
    private val config: ProcessorConfig,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        process(value as IndexedItem)
    }

    suspend fun process(item: IndexedItem) {
        config.sink.accept(item)
        config.index.add(item)
    }
}
