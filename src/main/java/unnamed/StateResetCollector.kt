/*
 * Coroutine body over a FlowCollector that does no work and finishes with Unit; owner is only
 * handed on to the copies that create makes.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

class StateResetCollector(
    private val owner: SettingsViewState,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<FlowCollector<Any?>, Continuation<Any?>, Any?> {
    override fun invokeSuspend(result: Any): Any? {
        // Collection itself does no work.
        return Unit
    }

    override fun invoke(
        value: FlowCollector<Any?>,
        completion: Continuation<Any?>?,
    ): Any? {
        (create(value, completion) as StateResetCollector).invokeSuspend(Unit)
        // invoke returns Unit itself and ignores what invokeSuspend returned.
        return Unit
    }

    override fun create(
        value: Any?,
        completion: Continuation<*>?,
    ): Continuation<Any?> = StateResetCollector(owner, completion as Continuation<Any?>?)
}
