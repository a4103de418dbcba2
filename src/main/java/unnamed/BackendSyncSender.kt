/*
 * Sends the request body as a POST to the backend's /v1/sync endpoint with the token added as
 * authorization, and casts the parsed response to BackendSyncResponse.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendApiClient
import com.teltano.povarenok.core.backend.BackendSyncRequest
import com.teltano.povarenok.core.backend.BackendSyncResponse
import okhttp3.Request

suspend fun BackendApiClient.syncProfile(token: String, body: BackendSyncRequest) =
    executeCall(
        Request.Builder().apply {
            url(BackendConfig.getBaseUrl() + "/v1/sync")
            BackendApiClient.addAuthorizationHeader(this, token)
            // toRequestBody converts the body before executeCall runs the built request.
            method("POST", toRequestBody(body))
        }.build()
    ) { response -> BackendRequestFunction(this, 8).j(response) as BackendSyncResponse }
