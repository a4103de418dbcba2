package unnamed

import com.teltano.povarenok.core.backend.BackendApiClient

internal suspend fun BackendApiClient.requestCheckout(checkoutId: String, token: String): TributeCheckout {
    val builder = HttpRequestBuilder()
    // checkoutId is concatenated directly into the path without any encoding.
    builder.url(BackendConfig.baseUrl() + "/v1/tribute/checkouts/" + checkoutId)
    builder.addAuthorizationHeader(token)
    builder.get()
    val request = HttpRequest(builder)
    return executeCall(request, ::parseCheckout)
}
