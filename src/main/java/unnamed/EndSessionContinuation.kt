/*
 * Builds an authenticated POST that reports a session end to the backend and runs it through the
 * backend's call executor, returning its result.
 */
package unnamed

import com.teltano.povarenok.core.backend.PovarenokBackend
import com.teltano.povarenok.core.backend.PovarenokSessionEndRequest
import okhttp3.Request.Builder as RequestBuilder

class EndSessionContinuation(
    private val backend: PovarenokBackend,
    private val token: String,
    private val requestBody: PovarenokSessionEndRequest
) {
    suspend operator fun invoke(): AuthResult<Unit> {
        val requestBuilder = RequestBuilder()
        val baseUrl = BackendConfig.getBaseUrl()
        // The endpoint path is joined to the configured base URL with its own leading slash.
        requestBuilder.url("$baseUrl/v1/me/external-accounts/povarenok/session-end")
        PovarenokBackend.addAuthorizationHeader(requestBuilder, token)
        // The body is serialized first because OkHttp's method("POST", body) requires a non-null
        // body for POST.
        val requestBody = backend.toRequestBody(requestBody)
        requestBuilder.method("POST", requestBody)
        val call = PremiumRequest(requestBuilder)
        return backend.executeCall(
            call,
            StatusCallback(4)
        )
    }
}
