package unnamed

import com.teltano.povarenok.core.backend.PovarenokBackend
import com.teltano.povarenok.core.backend.TributeCheckoutCreateRequest
import okhttp3.Request.Builder as RequestBuilder

suspend fun PovarenokBackend.createTributeCheckout(
    token: String,
    requestBody: TributeCheckoutCreateRequest
): Any? {
    val builder = RequestBuilder()
    // Checkout creation is an authenticated JSON POST to the tribute checkouts endpoint.
    builder.url("${BackendConfig.baseUrl()}/v1/tribute/checkouts")
    PovarenokBackend.addAuthorizationHeader(builder, token)
    builder.method("POST", toRequestBody(requestBody))
    val request = PremiumRequest(builder)
    return executeCall(request, BackendRequestFunction(this, 3))
}
