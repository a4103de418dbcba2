package unnamed

import com.teltano.povarenok.core.backend.BackendMeResponse
import com.teltano.povarenok.core.backend.TributeCheckoutCreateRequest

/**
 * Tribute checkouts: creates one in a currency through the backend, keeps it in [checkoutStore]
 * and reads its status back. Only the backend's answer tells whether it was paid.
 */
class TributeCheckoutService(
    private val api: AccountSyncManager,
    val checkoutStore: TributeCheckoutStore,
) {
    suspend fun createCheckout(backendUserId: String, currency: TributeCurrency, payer: PaymentContext?): TributeCheckoutResult {
        val request = TributeCheckoutCreateRequest(currency.name, payer?.token, payer?.program)
        return when (val result = api.withValidSession { session -> api.TributeCheckoutCoroutine(session, request) }) {
            is SuccessResult -> {
                val response = result.value
                val checkout = TributeCheckout(
                    checkoutId = response.checkoutId,
                    backendUserId = backendUserId,
                    currency = response.currency.name,
                    amountMinor = response.amountMinor,
                    paymentUrl = response.paymentUrl ?: response.webappPaymentUrl,
                )
                TributeCheckoutCreated(checkout, checkoutStore.saveCheckout(checkout))
            }
            is ErrorResult -> when (result.code) {
                "POVARENOK_LOGIN_REQUIRED" -> TributeLoginRequired
                "ALREADY_PREMIUM" -> TributeAlreadyPremium
                "PREMIUM_CHECKOUT_ACTIVE", "TELEGRAM_CHECKOUT_ACTIVE" -> TributeCheckoutActive(result.checkoutId)
                else -> TributeCheckoutFailed(result.message)
            }
        }
    }

    /** The backend's status of [checkout]; a checkout it no longer knows is TributeNotFound. */
    suspend fun getValidStoredCheckout(checkout: TributeCheckout): TributeStatusState {
        val checkoutId = checkout.checkoutId ?: return TributeNotFound
        return when (val result = api.withValidSession { session -> api.checkoutAccount(session, checkoutId) }) {
            is SuccessResult -> TributeStatusResult(result.value.status, checkout, result.value.account)
            is ErrorResult -> if (result.code == "CHECKOUT_NOT_FOUND") TributeNotFound else TributeStatusFailed(result.message)
        }
    }
}

/** A Tribute checkout as TributeCheckoutStore keeps it. */
data class TributeCheckout(
    val checkoutId: String?,
    val backendUserId: String?,
    val currency: String?,
    val amountMinor: Long?,
    val paymentUrl: String?,
)

sealed interface TributeCheckoutResult

data class TributeCheckoutCreated(val checkout: TributeCheckout, val saved: Boolean) : TributeCheckoutResult

object TributeLoginRequired : TributeCheckoutResult

object TributeAlreadyPremium : TributeCheckoutResult

data class TributeCheckoutActive(val checkoutId: String?) : TributeCheckoutResult

data class TributeCheckoutFailed(val message: String) : TributeCheckoutResult

sealed interface TributeStatusState

data class TributeStatusResult(
    val status: TributeCheckoutStatus,
    val checkout: TributeCheckout,
    val response: BackendMeResponse?,
) : TributeStatusState

object TributeNotFound : TributeStatusState

data class TributeStatusFailed(val message: String) : TributeStatusState
