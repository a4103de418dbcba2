package unnamed

import com.teltano.povarenok.core.backend.BackendApiClient
import com.teltano.povarenok.core.backend.LinkPovarenokRequest
import com.teltano.povarenok.core.backend.LinkPovarenokResponse
import com.teltano.povarenok.core.backend.PovarenokLoginFailureRequest
import com.teltano.povarenok.core.backend.PovarenokSessionEndRequest
import okhttp3.Request

/** The request a filled builder describes. */
fun PremiumRequest(builder: Request.Builder): Request = builder.build()

/** Adds the session token as a Bearer Authorization header. */
fun Request.Builder.addAuthorizationHeader(token: String): Request.Builder =
    apply { BackendApiClient.addAuthorizationHeader(this, token) }

/** One analytics event as the JSON object /v1/analytics/events takes. */
fun BackendApiClient.analyticsEventJson(event: AnalyticsEvent): String =
    BackendRequestFunction(this, 7).j(event) as String

/** A status-only answer: a success carries nothing. */
@Suppress("UNUSED_PARAMETER")
fun mapStatusResult(body: String) = Unit

/** Parser of a status-only answer (session end, checkout cancel): a success carries nothing. */
class StatusCallback(val kind: Int) : (String) -> Unit {
    override fun invoke(body: String) = mapStatusResult(body)
}

typealias ResponseMapper = StatusCallback

// Other names the callers use for the response parser chosen by kind.
typealias BackendResponseParser = BackendRequestFunction

typealias ResponseHandler = BackendRequestFunction

typealias CheckoutErrorHandler = BackendRequestFunction

/** POST /v1/me/external-accounts/povarenok/session-end with the session token. */
suspend fun BackendApiClient.sendSessionEnd(token: String, request: PovarenokSessionEndRequest): AuthResult<Unit> =
    EndSessionContinuation(this, token, request)()

/** POST /v1/me/external-accounts/povarenok/link: binds the site account to this backend user. */
suspend fun BackendApiClient.linkPovarenok(token: String, request: LinkPovarenokRequest): AuthResult<LinkPovarenokResponse> =
    executeCall(
        Request.Builder()
            .url(BackendConfig.baseUrl() + "/v1/me/external-accounts/povarenok/link")
            .addAuthorizationHeader(token)
            .post(toRequestBody(request))
            .build()
    ) { body -> BackendApiClient.getGson(this).fromJson(body, TypeTokenWrapper(LinkPovarenokResponse::class.java)) }

/** POST /v1/me/external-accounts/povarenok/login-failures: one failed site login. */
suspend fun BackendApiClient.reportLoginFailure(token: String, request: PovarenokLoginFailureRequest): AuthResult<Unit> =
    executeCall(
        Request.Builder()
            .url(BackendConfig.baseUrl() + "/v1/me/external-accounts/povarenok/login-failures")
            .addAuthorizationHeader(token)
            .post(toRequestBody(request))
            .build(),
        StatusCallback(4),
    )
