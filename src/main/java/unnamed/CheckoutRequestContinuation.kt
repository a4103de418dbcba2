/*
 * Fetches a checkout's status with an authorized GET to the backend and parses the body as a
 * checkout status response.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendApiClient
import com.teltano.povarenok.core.backend.TelegramCheckoutStatusResponse
import okhttp3.Request

suspend fun BackendApiClient.CheckoutRequestContinuation(checkoutId: String, token: String): AuthResult<TelegramCheckoutStatusResponse> {
    val builder = Request.Builder()
    // For checkout id "abc", the URL is the base URL followed by "/v1/telegram/checkouts/abc".
    builder.url(BackendConfig.baseUrl() + "/v1/telegram/checkouts/" + checkoutId)
    BackendApiClient.addAuthorizationHeader(builder, token)
    builder.get()
    val request = builder.build()
    return this.executeCall(request) { BackendRequestFunction(this, 4).j(it) as TelegramCheckoutStatusResponse }
}
