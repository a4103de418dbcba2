/*
 * Builds an authorized POST with an empty JSON body to the backend's trial endpoint, executes it,
 * and converts the response into a trial claim response through a backend request function.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendApiClient
import com.teltano.povarenok.core.backend.PremiumTrialClaimResponse
import okhttp3.Request

class TrialActivationRequest(
    private val backend: BackendApiClient,
    private val token: String,
) {
    suspend operator fun invoke(): AuthResult<PremiumTrialClaimResponse> = backend.executeCall(
        request = (
            Request.Builder().apply {
                url(BackendConfig.baseUrl() + "/v1/me/premium/trial")
                // Attaches the given token using the client's authorization header helper.
                BackendApiClient.addAuthorizationHeader(
                    builder = this,
                    token = token,
                )
                method("POST", BackendApiClient.EMPTY_JSON_BODY)
            }.build()
        ),
        callback = { BackendRequestFunction(backend, 1).j(it) as PremiumTrialClaimResponse },
    )
}
