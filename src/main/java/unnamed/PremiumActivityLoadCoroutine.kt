package unnamed

import com.teltano.povarenok.feature.premium.PremiumActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PremiumActivityLoadCoroutine(
    private val activity: PremiumActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The content block runs with the activity's lifecycle: while started, again after each start.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) { loadPremium(activity) }
    }
}
