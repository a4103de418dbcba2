package unnamed

import com.teltano.povarenok.core.backend.BackendApiClient

class TrialActivationRequest(
    private val backend: BackendApiClient,
    private val token: String,
) : SuspendLambda(2) {
    /**
     * Sends a POST with an empty JSON body and the token in the Authorization header;
     * BackendRequestFunction runs after success.
     */
    override suspend operator fun invoke() = backend.executeCall(
        request = PremiumRequest(
            RequestBuilder().apply {
                url(BackendConfig.baseUrl() + "/v1/me/premium/trial")
                BackendApiClient.addAuthorizationHeader(
                    builder = this,
                    token = token,
                )
                method("POST", BackendApiClient.getEmptyJsonBody())
            },
        ),
        afterSuccess = BackendRequestFunction(backend, 1),
    )
}
