/*
 * Builds an authorised POST to the backend's purchase verification endpoint and turns the reply
 * into an AuthResult holding a PurchaseVerifyResponse. The token and request body are fixed at
 * construction, so each instance can send only this one request.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendClient
import com.teltano.povarenok.core.backend.PurchaseVerifyRequest
import com.teltano.povarenok.core.backend.PurchaseVerifyResponse
import okhttp3.Request

class PurchaseVerifyContinuation2(
    private val backend: BackendClient,
    private val token: String,
    private val requestBody: PurchaseVerifyRequest,
) {
    suspend operator fun invoke(): AuthResult<PurchaseVerifyResponse> {
        val request: Request =
            Request.Builder()
                .apply {
                    url("${BackendConfig.baseUrl()}/v1/purchases/verify")
                    BackendClient.addAuthorizationHeader(this, token)
                    method("POST", backend.toRequestBody(requestBody))
                }.build()
        // executeCall gets the built request and a parser lambda, and the lambda casts what
        // BackendRequestFunction(backend, 9).j returns to PurchaseVerifyResponse.
        return backend.executeCall(request) { BackendRequestFunction(backend, 9).j(it) as PurchaseVerifyResponse }
    }

}
