/*
 * Posts analytics events as one JSON batch to the backend on the IO dispatcher and maps the
 * response status.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun BackendApiClient.sendAnalyticsEvents(
    events: List<AnalyticsEvent>,
    accessToken: String,
) = withContext(Dispatchers.IO) {
    // Event JSON pieces are joined with commas, so an empty list sends an empty events array.
    val bodyJson = "{\"events\":[" +
        events.joinToString(",") { event -> analyticsEventJson(event) } +
        "]}"
    val request = Request.Builder()
        .url(ApiConfig.baseUrl() + "/v1/analytics/events")
        .addAuthorizationHeader(accessToken)
        .method("POST", bodyJson.toRequestBody("application/json".toMediaType()))
        .build()
    // The status mapper turns the response into the returned value.
    executeCall(request) { response -> mapStatusResult(response) }
}
