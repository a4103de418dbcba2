package unnamed

import com.teltano.povarenok.core.backend.BackendApiClient
import okhttp3.Request

suspend fun BackendApiClient.CheckoutRequestContinuation(checkoutId: String, token: String): Any? {
    val builder = Request.Builder()
    // The checkout id forms the last path segment under the base URL.
    builder.url(BackendConfig.baseUrl() + "/v1/telegram/checkouts/" + checkoutId)
    BackendApiClient.addAuthorizationHeader(builder, token)
    // Plain GET with no request body.
    builder.get()
    val request = builder.build()
    return this.executeCall(request, BackendResponseParser(this, 4))
}
