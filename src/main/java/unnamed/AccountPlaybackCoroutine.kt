/*
 * Asks the repository to resolve playback for the stored tribute payment and sends each result
 * kind to a view-model action; it does nothing when no payment is stored.
 */
package unnamed

private suspend fun PremiumViewModel.accountPlaybackCoroutine(currentAccount: UserProfile, playContext: PaymentContext) {
    val payment = tributePayment ?: return

    when (val result = tributeRepository.resolvePlayback(currentAccount.name, payment.info, playContext)) {
        is PlaybackResolutionResult.ReadyState -> {
            // The ready checkout replaces the stored payment, and the sync event goes out only if
            // the checkout has a payment id.
            tributePayment = result.checkout
            val paymentId = result.checkout.paymentId
            if (paymentId != null) {
                eventChannel.send(PremiumEvent.PaymentSyncEvent(paymentId, playContext))
            }
        }
        PlaybackResolutionResult.ActivationRequired -> confirmActivation()
        PlaybackResolutionResult.AuthRequired -> syncAuth()
        PlaybackResolutionResult.PaymentsUnavailable -> showPaymentsUnavailable()
        is PlaybackResolutionResult.Polling -> restartPolling(true, false)
        is PlaybackResolutionResult.ApiUnavailable -> showApiUnavailable()
    }
}
