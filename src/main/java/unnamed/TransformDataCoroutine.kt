/*
 * Reads the current data, runs the transform in the caller's coroutine context, and writes the
 * result back only if it differs from what was read.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

internal class TransformDataCoroutine(
    private val source: CacheVersionSource,
    private val callerContext: CoroutineContext,
    private val transform: suspend (t: Any?) -> Any?
) {
    suspend operator fun invoke(): Any? {
        // The read result carries both the value and a hash taken at read time. The check below
        // compares that hash against the value after the transform.
        return source.readData(true).let { currentData ->
            val transformed =
                withContext(callerContext) {
                    transform(currentData.value)
                }

            // The data read before the transform must not have been mutated in place
            check(currentData.value.hashCode() == currentData.valueHash) {
                "Data in DataStore was mutated but DataStore is only compatible with Immutable types."
            }
            // When the transform returns data equal to its input, for example the input unchanged,
            // no write is made.
            if (currentData.value != transformed) {
                source.writeData(transformed, true)
            }

            // The transformed value is returned whether or not a write happened.
            transformed
        }
    }
}
