package unnamed

import com.teltano.povarenok.core.backend.BackendApiClient
import com.teltano.povarenok.core.backend.BackendMeResponse
import okhttp3.Request

/** GET /v1/me with the session token: the account as the backend sees it. */
class DeviceSessionFetcher(
    private val client: BackendApiClient,
    private val token: String,
) {
    suspend operator fun invoke(): AuthResult<BackendMeResponse> {
        val builder = Request.Builder().url(BackendConfig.baseUrl() + "/v1/me")
        BackendApiClient.addAuthorizationHeader(builder, token)
        return client.executeCall(builder.get().build()) { response ->
            BackendRequestFunction(client, 6).j(response) as BackendMeResponse
        }
    }
}
