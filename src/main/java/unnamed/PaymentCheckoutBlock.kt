package unnamed

import com.teltano.povarenok.core.backend.BackendClient
import com.teltano.povarenok.core.backend.ExternalPaymentContextRequest
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request.Builder as RequestBuilder

class PaymentCheckoutBlock(
    private val backend: BackendClient,
    private val token: String,
    private val externalContext: ExternalPaymentContextRequest,
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        val builder = RequestBuilder()
        builder.url(BackendConfig.path() + "/v1/telegram/checkouts")
        BackendClient.addAuthorizationHeader(builder, token)
        // The external payment context is serialized as the POST body.
        builder.method("POST", backend.run { toRequestBody(externalContext) })
        // Failures go through CheckoutErrorHandler, and the call's result is returned unchanged.
        return backend.executeCall(
            PremiumRequest(builder),
            CheckoutErrorHandler(backend, 2),
        )
    }
}
