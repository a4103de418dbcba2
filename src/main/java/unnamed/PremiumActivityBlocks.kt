package unnamed

import com.teltano.povarenok.feature.premium.PremiumActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The premium screen's collectors that loadPremium launches together while the screen is started. */
class PremiumActivityCoroutine(
    private val activity: PremiumActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /** Every state the view model publishes is rendered on the screen. */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.state.collect(PremiumFunctionAdapter(activity, 0))
    }
}

class PremiumActivityBlock2(
    private val activity: PremiumActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /** The Play product as the store reports it. */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.premiumStore.productState.collect(PremiumFunctionAdapter(activity, 1))
    }
}

class PremiumActivityBlock3(
    private val activity: PremiumActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /** The view model's one-off events (an external payment page to open). */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.eventFlow.collect(PremiumFunctionAdapter(activity, 2))
    }
}
