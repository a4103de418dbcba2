package unnamed

import com.teltano.povarenok.feature.premium.PremiumActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PremiumActivityLoadCoroutine(
    private val activity: PremiumActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Every state the view model publishes is rendered on the screen.
        activity.viewModel.state.collect(PremiumFunctionAdapter(activity, 0))
    }
}
