/*
 * Unwraps each ValueHolder and emits its element downstream; non-holder values throw on the cast.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ValueUnwrapCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit((value as ValueHolder<*>).element)
    }
}
