/*
 * Refreshes the subscription through the view model. A payment launch follows only when that call
 * returns true and the activity's lifecycle state is at least STARTED.
 */
package unnamed

import com.teltano.povarenok.feature.premium.PremiumActivity

internal suspend fun PremiumActivity.checkPremiumPayment() {
    val i = PremiumActivity.INITIAL_STATE
    val model = viewModel
    val booleanValue = model.refreshSubscription()

    if (booleanValue && c.h.compareTo(LifecycleState.STARTED) >= 0) {
        // The launcher must be set by then, or the check throws before any launch.
        if (externalPaymentLauncher == null) {
            throw UninitializedPropertyAccessException("externalPaymentLauncher")
        }

        DispatchingCallback(23, this).invoke(LaunchInput(null))
    }
}
