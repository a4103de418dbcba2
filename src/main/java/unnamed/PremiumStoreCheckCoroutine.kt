package unnamed

import androidx.lifecycle.Lifecycle
import com.teltano.povarenok.feature.premium.PremiumActivity

/**
 * Refreshes the subscription; if the activity is at least started and a pending purchase
 * is present, the premium store has to be initialized.
 */
class PremiumStoreCheckCoroutine(
    private val activity: PremiumActivity
) {

    @Suppress("SpellCheckingInspection")
    suspend fun invoke() {
        val viewModel = activity.viewModel
        val refreshed = viewModel.refreshSubscription()

        // Nothing happens when the refresh reports false.
        if(refreshed){
            val stateLifecycleStarted = activity.lifecycle.currentState >= Lifecycle.State.STARTED
            // This throws only when all conditions hold: the refresh succeeded, the lifecycle is
            // at least STARTED, a pending purchase exists, and the store is null.
            if (
                stateLifecycleStarted && // if the currentState is greater or equal (STARTED)
                viewModel.state.value.pendingPurchase != null && // and if a pending purchase is set
                activity.premiumStore == null // and if the premium store is null
            ) {
                 throw UninitializedPropertyAccessException(
                    "lateinit property premiumStore has not been initialized"
                )
            }
        }
    }
}
