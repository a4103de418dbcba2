package unnamed

import com.teltano.povarenok.feature.premium.PremiumActivity
import kotlinx.coroutines.CoroutineScope

class PremiumActivityLoadCoroutine(
    private val activity: PremiumActivity,
    completion: Continuation2?
) : SuspendLambda(2, completion) {

    suspend fun invoke(scope: CoroutineScope) {
        val component = this.activity.component
        val block = PremiumActivityContentCoroutine(this.activity, null)
        // The content block is created without a completion and run with the activity's component.
        CoroutineRunner.runWith(component, block)
    }
}
