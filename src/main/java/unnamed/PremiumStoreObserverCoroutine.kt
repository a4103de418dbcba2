/*
 * Collects the activity's premium purchase state indefinitely, passing each state to a
 * PremiumActivityCollector.
 */
package unnamed

import com.teltano.povarenok.feature.premium.PremiumActivity

class PremiumStoreObserverCoroutine(private val activity: PremiumActivity) {
    suspend fun invoke(): Nothing {
        val premiumState = activity.premiumStore.purchaseState
        val collector = PremiumActivityCollector(activity, 1)
        premiumState.collect(collector)
    }
}
