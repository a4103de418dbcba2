/*
 * Applies a transform to the held data under a mutex and writes the result to the store only when
 * it differs from the current data.
 */
package unnamed

internal class DataStoreUpdater(
    val initializer: Mutex2,
    val initialized: ChannelHolder,
    val dataHolder: ValueHolder,
    val store: CacheVersionSource
) {
    suspend fun updateData(transform: suspend (t: Any?) -> Any?): Any? {
        initializer.lock()
        try {
            // Once the initialized flag is set, this throws IllegalStateException. The finally
            // block still releases the lock.
            check(!initialized.element) { "InitializerApi.updateData should not be called after initialization is complete." }
            val currentData = dataHolder.element
            val newData = transform(currentData)
            // Only write when the transform produced different data
            if (newData != dataHolder.element) {
                store.writeData(newData, false)
                dataHolder.element = newData
            }

            // The value is read back from the holder, so an unchanged result returns the data that
            // was already held.
            return dataHolder.element
        } finally {
            initializer.unlock(null)
        }
    }
}
