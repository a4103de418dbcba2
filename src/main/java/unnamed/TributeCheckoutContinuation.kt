/*
 * Sends an authorised POST to the tribute checkouts path under the backend base URL with the
 * serialised request body. The call runs through executeCall, and the parsed body is wrapped as a
 * TributeCheckoutResponse inside an AuthResult.
 */
package unnamed

import com.teltano.povarenok.core.backend.PovarenokBackend
import com.teltano.povarenok.core.backend.TributeCheckoutCreateRequest
import com.teltano.povarenok.core.backend.TributeCheckoutResponse
import okhttp3.Request

suspend fun PovarenokBackend.createTributeCheckout(
    token: String,
    requestBody: TributeCheckoutCreateRequest
): AuthResult<TributeCheckoutResponse> {
    val builder = Request.Builder()
    builder.url("${BackendConfig.baseUrl()}/v1/tribute/checkouts")
    PovarenokBackend.addAuthorizationHeader(builder, token)
    builder.method("POST", toRequestBody(requestBody))
    val request = builder.build()
    // The cast throws if the parser returns any type other than TributeCheckoutResponse.
    return executeCall(request) { BackendRequestFunction(this, 3).j(it) as TributeCheckoutResponse }
}
