package unnamed

import com.teltano.povarenok.core.backend.AnonymousAuthRequest
import com.teltano.povarenok.core.backend.AnonymousAuthResponse
import com.teltano.povarenok.core.backend.BackendApiClient
import okhttp3.Request

/** POST /v1/auth/anonymous: registers this install and returns its user id and token. */
suspend fun BackendApiClient.authenticateAnonymously(body: AnonymousAuthRequest): AuthResult<AnonymousAuthResponse> =
    executeCall(
        Request.Builder()
            .url(BackendConfig.baseUrl() + "/v1/auth/anonymous")
            .post(toRequestBody(body))
            .build()
    ) { response -> BackendRequestFunction(this, 0).j(response) as AnonymousAuthResponse }
