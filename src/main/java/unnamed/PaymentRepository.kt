/*
 * Turns ApiClient results into result values for profile loading, trial claims, checkout creation
 * and checkout status checks. Every call except loadProfile goes through api.withValidSession.
 * Backend error codes are matched string by string to specific results, and unknown codes fall
 * back to a generic failure carrying the backend message. Checkouts are persisted through
 * checkoutStore so later calls can reuse them, and getValidStoredCheckout drops any stored
 * checkout whose id does not match or that has expired.
 */
package unnamed

import com.teltano.povarenok.core.backend.ExternalPaymentContextRequest
import java.time.Instant

class PaymentRepository(
    private val api: ApiClient,
    val checkoutStore: TelegramCheckoutRepository
) {
    suspend fun loadProfile(forceRefresh: Boolean): ProfileResult {
        // forceRefresh picks fetchMe(true); otherwise the no-argument fetchMe() call is made.
        return when (val result = if (forceRefresh) api.fetchMe(true) else api.fetchMe()) {
            is SuccessResult -> {
                val me = result.value
                // Only an external account with provider "povarenok" counts; without one the whole
                // call returns NoExternalAccount instead of a profile.
                val povarenok = me.externalAccounts.firstOrNull { it.provider == "povarenok" }
                    ?: return NoExternalAccount
                // cloudApiAvailable is the negation of localApiUnavailable, so a response that
                // flags the local API as unavailable gives true here.
                ProfileLoaded(
                    UserProfile(
                        userId = me.userId,
                        accountId = me.purchaseAccountId,
                        externalDisplay = povarenok.displayName?.takeIf { it.isNotBlank() } ?: povarenok.externalId,
                        externalUserId = povarenok.externalId,
                        premium = me.premium,
                        premiumSource = me.premiumSource,
                        premiumExpiresAt = me.premiumExpiresAt,
                        trial = me.trial,
                        paymentOptions = me.paymentOptions,
                        localVerifiedAtMillis = me.localVerifiedAtMillis,
                        cloudApiAvailable = !me.localApiUnavailable
                    )
                )
            }
            is ErrorResult -> ProfileFailed(result.message)
        }
    }

    suspend fun claimPremiumTrial(): TrialResult {
        // Known trial error codes map to dedicated results, and any other code becomes
        // TrialClaimFailed with the backend message.
        return when (val result = api.withValidSession(PremiumTrialClaim(api))) {
            is SuccessResult -> {
                val response = result.value
                PremiumTrialClaimed(
                    premiumSource = response.premiumSource,
                    premiumExpiresAt = response.premiumExpiresAt,
                    trial = response.trial
                )
            }
            is ErrorResult -> when (result.code) {
                "POVARENOK_LOGIN_REQUIRED" -> LoginRequiredResult
                "PREMIUM_TRIAL_ALREADY_USED" -> TrialAlreadyUsed
                "PREMIUM_TRIAL_NOT_ELIGIBLE" -> TrialNotEligible
                "PREMIUM_TRIAL_UNAVAILABLE" -> TrialUnavailable
                else -> TrialClaimFailed(result.message)
            }
        }
    }

    /**
     * Every recursive call below passes false for allowLocalRecovery, so the continuation round
     * trip happens at most once and recursion stops after one level.
     */
    suspend fun createCheckout(productId: String, payer: PaymentContext?, allowLocalRecovery: Boolean): CheckoutResult {
        return when (val result = api.withValidSession(ExternalPaymentContextCoroutine(
            api, ExternalPaymentContextRequest(payer?.token, payer?.program)
        ))) {
            is SuccessResult -> {
                val response = result.value
                // productId is stored in the backendUserId field, which is the field the lookups
                // in this class compare against productId.
                val checkout = StoredCheckout(response.checkoutId, response.expiresAt, productId, response.botUrl, payer?.token, payer?.program)
                // The result carries the value returned by saveCheckout alongside the new
                // checkout.
                CheckoutCreated(checkout, checkoutStore.saveCheckout(checkout))
            }
            is ErrorResult -> {
                val checkoutId = result.checkoutId
                when (result.code) {
                    "POVARENOK_LOGIN_REQUIRED" -> LoginRequiredCheckout
                    "PREMIUM_CHECKOUT_ACTIVE" -> PremiumCheckoutActive(checkoutId)
                    "TELEGRAM_CHECKOUT_ACTIVE" -> {
                        // Without a checkout id from the backend there is nothing to match or
                        // continue, so only the message is returned.
                        if (checkoutId == null) return CheckoutError(result.message)
                        // A stored checkout is reused only when both productId and the backend's
                        // active checkout id match; otherwise stored stays null.
                        val stored = checkoutStore.loadCheckout()
                            ?.takeIf { it.backendUserId == productId && it.checkoutId == checkoutId }
                        // Re-saves the matching checkout with the current payer token and program,
                        // so later loads see the newest payer context.
                        stored?.withPayerContext(payer?.token, payer?.program)
                            ?.let { checkoutStore.saveCheckout(it) }
                        // A known bot URL or disabled recovery ends the flow here. For example, a
                        // null stored checkout with allowLocalRecovery false gives
                        // CheckoutFailed(checkoutId, null).
                        if (stored?.botUrl != null || !allowLocalRecovery) {
                            CheckoutFailed(checkoutId, stored?.botUrl)
                        } else {
                            // Retry once without recovery when the backend accepts the active checkout id or no longer knows it
                            when (val continuation = api.withValidSession(CheckoutContinuation(api, checkoutId))) {
                                is SuccessResult -> createCheckout(productId, payer, false)
                                is ErrorResult ->
                                    if (continuation.code == "CHECKOUT_NOT_FOUND") createCheckout(productId, payer, false)
                                    else CheckoutFailed(checkoutId, null)
                            }
                        }
                    }
                    "ALREADY_PREMIUM" -> AlreadyPremium
                    "TELEGRAM_PAYMENT_UNAVAILABLE" -> PaymentUnavailable
                    "TELEGRAM_PRICE_UNAVAILABLE" -> PriceUnavailable
                    else -> CheckoutError(result.message)
                }
            }
        }
    }

    suspend fun getCheckoutStatus(checkoutId: String): CheckoutStatusResultState {
        // CHECKOUT_NOT_FOUND is kept apart from other errors so callers can tell a missing
        // checkout from a failed request.
        return when (val result = api.withValidSession(CheckoutStatusCoroutine(api, checkoutId)::run)) {
            is SuccessResult -> CheckoutStatusResult(result.value.status, result.value.account)
            is ErrorResult -> if (result.code == "CHECKOUT_NOT_FOUND") CheckoutNotFound
            else CheckoutStatusFailed(result.message)
        }
    }

    suspend fun getValidStoredCheckout(productId: String): StoredCheckout? {
        val checkout = checkoutStore.loadCheckout() ?: return null
        // A mismatched or expired checkout falls through and is cleared from the store, so the
        // next call finds nothing.
        if (checkout.backendUserId == productId && !isExpired(checkout)) return checkout
        checkoutStore.clearCheckout()
        return null
    }

    // An unparseable expiry counts as expired
    private fun isExpired(checkout: StoredCheckout): Boolean = try {
        // Because the test uses <=, an expiry equal to the current millisecond already counts as
        // expired. expiresAt must be ISO-8601 instant text for Instant.parse.
        Instant.parse(checkout.expiresAt).toEpochMilli() <= System.currentTimeMillis()
    } catch (_: Throwable) {
        true
    }
}
