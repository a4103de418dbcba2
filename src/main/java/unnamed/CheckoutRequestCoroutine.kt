/*
 * Fetches one checkout by id from the backend with an authorized GET request and returns the
 * parsed response inside an AuthResult.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendApiClient
import com.teltano.povarenok.core.backend.TributeCheckoutResponse
import okhttp3.Request

internal suspend fun BackendApiClient.requestCheckout(checkoutId: String, token: String): AuthResult<TributeCheckoutResponse> {
    val builder = Request.Builder()
    builder.url(BackendConfig.baseUrl() + "/v1/tribute/checkouts/" + checkoutId)
    BackendApiClient.addAuthorizationHeader(builder, token)
    builder.get()
    val request = builder.build()
    // The parsed body is cast to TributeCheckoutResponse, so a body parsed into any other type
    // fails with ClassCastException.
    return executeCall(request) { BackendRequestFunction(this, 5).j(it) as TributeCheckoutResponse }
}
