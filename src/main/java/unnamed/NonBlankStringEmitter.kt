/*
 * Forwards only non-null, non-blank strings downstream; a value that is not a String fails the
 * cast.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class NonBlankStringEmitter(val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val text = value as String?
        if (text != null && !text.isBlank()) {
            downstream.emit(value)
        }
    }
}
