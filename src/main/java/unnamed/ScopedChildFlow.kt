/*
 * Keeps at most one child coroutine per emitted value. Each new value cancels the previous child,
 * waits for it, and then launches a TransformEmitBlock for that value into the downstream
 * collector.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Перед запуском новой дочерней корутины отменяет предыдущую и дожидается её завершения. */
class ScopedChildFlow(
    val childJobRef: Ref.ObjectRef<Job?>,
    val scope: CoroutineScope,
    val wrapper: wq,
    val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        childJobRef.element?.run {
            cancel(tr("Child of the scoped flow was cancelled"))
            // Joining before the launch makes the old child finish first, so the old and new
            // children never run at the same time.
            join()
        }
        childJobRef.element = scope.launch(
            start = CoroutineStart.UNDISPATCHED,
            block = TransformEmitBlock(wrapper, collector, value, null),
        )
    }
}
