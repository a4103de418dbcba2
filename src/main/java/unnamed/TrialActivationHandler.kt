/*
 * Claims a premium trial and drives the premium view model from the result. It first publishes a
 * loading state with the activating message. It then either grants access, opens login, reloads
 * the premium state or shows an error, depending on the claim outcome.
 */
package unnamed

import com.teltano.povarenok.R

class TrialActivationHandler(
    private val viewModel: PremiumViewModel,
    private val currentAccount: ServiceDispatcher,
) {
    suspend fun activate() {
        viewModel.uiState.value = viewModel.buildState(
            UiStatus.LOADING,
            viewModel.strings.getString(R.string.premium_message_trial_activating),
            null,
            null,
            null,
        )
        when (val result = viewModel.paymentRepository.claimPremiumTrial()) {
            is TrialClaimResult.Claimed -> {
                // The new premium state copies the current account, marks it premium, takes the
                // owner, widget parent and auto-checkout values from the claim, and clears
                // loading. The same access is persisted before the subscription is refreshed.
                viewModel.premiumState = currentAccount.copy(
                    isPremium = true,
                    ownerUserId = result.userId,
                    widgetParent = result.widgetParent,
                    autoCheckout = result.autoCheckout,
                    isLoading = false,
                )
                viewModel.accessHandler.saveAccess(SessionAccess(result.userId, result.widgetParent, true))
                viewModel.refreshSubscription()
            }

            TrialClaimResult.LoginRequired -> viewModel.openLogin()
            // Ineligible and already-used trials are handled alike, by reloading the premium state
            // with both flags false.
            TrialClaimResult.TrialNotEligible,
            TrialClaimResult.TrialAlreadyUsed,
                -> {
                viewModel.loadPremiumState(false, false)
            }

            TrialClaimResult.TrialUnavailable -> viewModel.showLoadError(
                viewModel.strings.getString(R.string.premium_message_trial_unavailable),
            )

            is TrialClaimResult.TrialClaimFailed -> viewModel.showApiUnavailable()
        }
    }
}
