package unnamed

import com.teltano.povarenok.core.backend.BackendApiClient
import com.teltano.povarenok.core.backend.ExternalPaymentContextRequest
import com.teltano.povarenok.core.backend.PurchaseVerifyRequest

// The backend client's premium calls under the names their callers use; each request is built by
// its own class.

/** POST /v1/me/premium/trial */
suspend fun BackendApiClient.claimPremiumTrial(token: String) = TrialActivationRequest(this, token)()

/** POST /v1/telegram/checkouts */
suspend fun BackendApiClient.sendExternalPaymentContext(token: String, context: ExternalPaymentContextRequest) =
    PaymentCheckoutBlock(this, token, context)()

/** GET /v1/telegram/checkouts/{id} */
suspend fun BackendApiClient.getCheckoutStatus(checkoutId: String, token: String) = CheckoutRequestContinuation(checkoutId, token)

/** POST /v1/telegram/checkouts/{id}/cancel */
suspend fun BackendApiClient.cancelCheckout(checkoutId: String, token: String) = CancelCheckoutRequest(this, checkoutId, token)()

/** POST /v1/purchases/verify */
suspend fun BackendApiClient.verifyPurchase(token: String, request: PurchaseVerifyRequest) =
    PurchaseVerifyContinuation2(this, token, request)()
