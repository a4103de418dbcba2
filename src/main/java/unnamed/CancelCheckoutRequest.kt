package unnamed

import com.teltano.povarenok.core.backend.BackendApiClient
import com.teltano.povarenok.core.backend.TelegramCheckoutStatusResponse
import okhttp3.Request

/**
 * POST /v1/telegram/checkouts/{id}/cancel
 */
class CancelCheckoutRequest(
    private val backend: BackendApiClient,
    private val checkoutId: String,
    private val token: String
) {
    suspend operator fun invoke(): AuthResult<TelegramCheckoutStatusResponse> = backend.executeCall(
        (
            Request.Builder().apply {
                // The checkout id goes straight into the path.
                url("${BackendConfig.getBaseUrl()}/v1/telegram/checkouts/$checkoutId/cancel")
                BackendApiClient.addAuthorizationHeader(this, token)
                // POST with an empty JSON body; only the path and the auth header identify the
                // checkout.
                method("POST", BackendApiClient.EMPTY_JSON_BODY)
            }.build()
        ),
        { BackendRequestFunction(backend, 4).j(it) as TelegramCheckoutStatusResponse }
    )
}
