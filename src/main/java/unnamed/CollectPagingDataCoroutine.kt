/*
 * Wraps each received scoped child flow in a RemoveFailuresContinuation bound to the stored scope
 * and emits it to the collector.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class CollectPagingDataCoroutine(
    completion: Continuation2?,
    private val scope: CoroutineScope
) : SuspendLambda(3, completion) {

    suspend fun invoke(collector: FlowCollector2, data: ScopedChildFlow) {
        val wrapped = RemoveFailuresContinuation(this.scope, data)
        collector.emit(wrapped)
    }
}
