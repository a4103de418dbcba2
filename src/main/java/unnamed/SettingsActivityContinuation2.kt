package unnamed

import com.teltano.povarenok.feature.settings.SettingsActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SettingsActivityContinuation2(
    private val activity: SettingsActivity,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Any?>, Any?> {
    override suspend fun invokeSuspend(result: Any): Any? {
        // The empty collector keeps the view model state subscribed inside repeatOnStarted. Its
        // values are ignored here.
        activity.repeatOnStarted {
            activity.viewModel.state.collect { }
        }
        return Unit
    }

    override operator fun invoke(
        value: CoroutineScope,
        completion: Continuation<Any?>?,
    ): Any? =
        (create(value, completion) as SettingsActivityContinuation2).invokeSuspend(Unit)

    override fun create(
        value: Any?,
        completion: Continuation<*>?,
    ): Continuation<Any?> =
        SettingsActivityContinuation2(activity, completion as Continuation<Any?>?)
}
