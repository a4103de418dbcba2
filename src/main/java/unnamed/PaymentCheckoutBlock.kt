/*
 * Creates a Telegram checkout: builds an authorized POST to the checkouts endpoint with the
 * external payment context as its body, executes it, and maps the response through
 * BackendRequestFunction into an AuthResult.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendClient
import com.teltano.povarenok.core.backend.ExternalPaymentContextRequest
import com.teltano.povarenok.core.backend.TelegramCheckoutCreateResponse
import okhttp3.Request

class PaymentCheckoutBlock(
    private val backend: BackendClient,
    private val token: String,
    private val externalContext: ExternalPaymentContextRequest,
) {
    suspend operator fun invoke(): AuthResult<TelegramCheckoutCreateResponse> {
        val builder = Request.Builder()
        builder.url(BackendConfig.baseUrl() + "/v1/telegram/checkouts")
        BackendClient.addAuthorizationHeader(builder, token)
        builder.method("POST", backend.run { toRequestBody(externalContext) })
        // The callback casts the parsed value, so any value of another type throws a
        // ClassCastException inside the call.
        return backend.executeCall(
            request = builder.build(),
            callback = { BackendRequestFunction(backend, 2).j(it) as TelegramCheckoutCreateResponse },
        )
    }
}
