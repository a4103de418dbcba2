/*
 * Coroutine body that collects the owner's flow and, for each emitted value, calls onLoginFailed
 * on the owner's current object, which is read again on every value; while current is null that
 * value is skipped. create makes a new instance on the same owner for each invocation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ObserveFlowContinuation(
    private val owner: QueuedLoginFailureFilter,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Any?>, Any?> {
    override suspend fun invokeSuspend(result: Any): Any? {
        owner.flow().collectEach {
            (owner.current ?: return@collectEach).onLoginFailed()
        }
        return Unit
    }

    override operator fun invoke(
        value: CoroutineScope,
        completion: Continuation<Any?>?,
    ): Any? =
        (create(value, completion) as ObserveFlowContinuation).invokeSuspend(Unit)

    override fun create(
        value: Any?,
        completion: Continuation<*>?,
    ): Continuation<Any?> =
        ObserveFlowContinuation(owner, completion as Continuation<Any?>?)
}
