/*
 * Launches three child coroutines on the receiver scope, each running one block for the activity,
 * and returns without waiting.
 */
package unnamed

import com.teltano.povarenok.feature.premium.PremiumActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.loadPremium(activity: PremiumActivity) {
    launch(block = PremiumActivityCoroutine(activity, null))
    launch(block = PremiumActivityBlock2(activity, null))
    launch(block = PremiumActivityBlock3(activity, null))
}
