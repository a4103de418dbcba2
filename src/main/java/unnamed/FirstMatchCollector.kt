@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref

// Stores the first value matching the predicate and aborts the collection
class FirstMatchCollector<T>(
    val predicate: suspend (T) -> Boolean,
    val resultHolder: Ref.ObjectRef<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (predicate(value)) {
            resultHolder.element = value
            // The abort exception stops the upstream; the caller must catch it and then read
            // resultHolder.
            throw AbortFlowException(this)
        }
    }
}
