/*
 * Refreshes the premium screen in two phases. First it shows a cached status, a loading state or a
 * signed-out state, depending on the kind of session. Then it fetches the status and picks an
 * active, trial, pending-payment, unavailable or ready screen. Along the way it writes shared view
 * model fields such as premiumStatus, selectedCurrency and pendingPaymentMethod, which the final
 * polling check reads.
 */
package unnamed

import com.teltano.povarenok.R
import kotlinx.coroutines.CoroutineScope

/**
 * Implements a suspend function type so it can be passed directly as a coroutine block; force goes
 * to fetchStatus, and startPolling starts polling for a pending payment even when polling is not
 * enabled.
 */
class PremiumCheckLambda(
  private val viewModel: PremiumViewModel,
  private val force: Boolean,
  private val startPolling: Boolean,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val session = viewModel.authSessionManager.currentSession()
    // An offline session never reaches the network fetch; it only shows valid cached data or the
    // signed-out screen.
    if (session is OfflineSession) {
      // A cached status that carries a validity date is only usable while that date holds.
      val cached = viewModel.statusCache.cachedStatus()?.takeIf { status ->
        !status.details.requiresValidityCheck() ||
          status.details.validUntil?.let { viewModel.isStillValid(it) } == true
      }
      if (cached != null) {
        viewModel.showCachedStatus(session.accountId ?: "", cached)
      } else {
        viewModel.showSignedOut()
      }
      return
    } else if (session is OnlineSession) {
      val cached = viewModel.statusCache.cachedStatus()?.takeIf { status ->
        !status.details.requiresValidityCheck() ||
          status.details.validUntil?.let { viewModel.isStillValid(it) } == true
      }
      if (cached != null) {
        viewModel.showCachedStatus(session.accountId, cached)
      } else {
        viewModel.mutableUiState.value = PremiumUiState(
          status = PremiumScreenStatus.LOADING,
          message = viewModel.resources.getString(R.string.premium_message_checking_account),
        )
      }
      val authSessionManager = viewModel.authSessionManager
      // Records that an online session was seen, stamped with the time provider's current value,
      // before the fetch below runs.
      authSessionManager.logEvent(SessionEvent.SESSION_SEEN, authSessionManager.timeProvider.get(), false)
    } else {
      // For a session that is neither offline nor online, pending payments and the status cache
      // are cleared so no premium data is left to display.
      viewModel.clearPendingPayments()
      viewModel.statusCache.clear()
      viewModel.showSignedOut()
      return
    }

    when (val result = viewModel.premiumRepository.fetchStatus(force)) {
      is StatusLoaded -> {
        val status = result.status
        viewModel.premiumStatus = status
        viewModel.selectedCurrency = viewModel.tributeRepository.currencyStore.savedCurrency()
        val currencies = status.paymentOptions?.tribute?.prices?.map { it.currency } ?: emptyList()
        // If the saved currency is not among the offered prices, the first offered one is picked;
        // with no prices at all, the saved currency is kept.
        if (!currencies.contains(viewModel.selectedCurrency) && currencies.isNotEmpty()) {
          viewModel.selectedCurrency = currencies.first()
        }

        val stored = viewModel.statusCache.savedStatus()
        // A locally saved Google purchase that expires later than the fetched status is synced
        // instead of being displayed; for example, a stored expiry of 200 against a fetched 100
        // triggers a sync, while a fetched status with no expiry counts as Long.MAX_VALUE and
        // never does.
        if (stored != null && stored.accountId == status.userId) {
          val storedDetails = stored.details
          if (storedDetails.isPremium && storedDetails.source == "google") {
            val storedExpiry = stored.expiresAt ?: Long.MIN_VALUE
            if (storedExpiry > (status.expiresAt ?: Long.MAX_VALUE)) {
              viewModel.syncGooglePurchase()
              return
            }
          }
        }

        val details = CachedPremiumDetails(status.source, status.validUntil, status.isPremium)
        val expiresAt = status.expiresAt
        // The cache entry gets an expiry only when the fetched status carries one.
        if (expiresAt != null) {
          viewModel.statusCache.saveStatusUntil(details, expiresAt)
        } else {
          viewModel.statusCache.saveStatus(details)
        }

        // A premium trial does not stop here, so a pending payment can still be shown before
        // falling back to the trial screen.
        if (status.isPremium && status.source != "trial") {
          viewModel.clearPendingPayments()
          viewModel.showPremiumActive()
          return
        }

        val tributePayment = viewModel.tributeRepository.pendingPayment(status.userId)
        val starsPayment = viewModel.premiumRepository.pendingStarsPayment(status.userId)
        // A Tribute payment takes precedence over a Stars payment; either one restores its
        // currency or invoice URL and may start polling.
        if (tributePayment != null) {
          viewModel.pendingPaymentMethod = PaymentMethod.TRIBUTE
          viewModel.pendingTributePayment = tributePayment
          viewModel.selectedCurrency = tributePayment.currency
          viewModel.mutableUiState.value = viewModel.pendingPaymentState(
            PaymentMethod.TRIBUTE,
            viewModel.resources.getString(R.string.premium_message_continue_payment),
            paymentUrl = tributePayment.paymentUrl,
          )
          if (startPolling || viewModel.pollingEnabled) {
            viewModel.startPaymentPolling()
          }
        } else if (starsPayment != null) {
          viewModel.pendingPaymentMethod = PaymentMethod.TELEGRAM_STARS
          viewModel.pendingStarsPayment = starsPayment
          viewModel.mutableUiState.value = viewModel.pendingPaymentState(
            PaymentMethod.TELEGRAM_STARS,
            viewModel.resources.getString(R.string.premium_message_stars_unconfirmed),
            starsPayment.invoiceUrl,
          )
          if (startPolling || viewModel.pollingEnabled) {
            viewModel.startPaymentPolling()
          }
        } else if (status.isPremium) {
          viewModel.showTrialActive()
        } else {
          val store = DistributionStore.entries.firstOrNull { it.name == "APK" }
            ?: error("Unsupported DISTRIBUTION_STORE value: " + "APK")
          val options = status.paymentOptions
          // Outside Google Play, payment is offered only through external options or an available trial.
          if (store != DistributionStore.GOOGLE_PLAY &&
            !(viewModel.externalPaymentsEnabled &&
              (options == null ||
                options.tribute.available && options.tribute.prices.isNotEmpty() ||
                options.telegramStars.available)) &&
            status.trial?.status != TrialStatus.AVAILABLE
          ) {
            // For example, with external payments disabled, a store other than Google Play and no
            // available trial, the screen reports that payment is unavailable.
            viewModel.showPaymentUnavailable()
          } else {
            viewModel.resetPaymentSelection()
            viewModel.mutableUiState.value =
              viewModel.buildUiState(PremiumScreenStatus.READY, null, null, null, null)
          }
        }
      }

      StatusUnauthorized -> viewModel.handleUnauthorized()

      is StatusFailed -> {
        // A failed fetch keeps an earlier loaded status on screen if there is one, and shows the
        // error otherwise.
        if (viewModel.premiumStatus != null) {
          viewModel.showStaleStatus()
        } else {
          viewModel.showLoadError(result.error)
        }
      }
    }

    // Runs after every fetch outcome but not after the early returns above; an external payment
    // flagged in saved state with no matched pending payment resumes polling, but only while
    // polling is enabled.
    val paymentPending = viewModel.savedStateHandle.get<Boolean>("external_payment_pending") ?: false
    if (paymentPending && viewModel.pendingPaymentMethod == null && viewModel.pollingEnabled) {
      viewModel.startPaymentPolling()
    }
  }
}
