/*
 * Sends OkHttp requests through a shared BackendHttpClient and turns each outcome into an
 * AuthResult. A success wraps whatever the caller's callback builds from the body text. HTTP
 * errors, JSON parse failures, I/O errors and other exceptions each become an error result with an
 * AuthError type. The class also serializes request bodies with the same parser, and its companion
 * supplies an empty JSON body and the bearer header that callers attach before calling
 * executeCall.
 */
package com.teltano.povarenok.core.backend

import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import unnamed.AuthError
import unnamed.AuthResult
import unnamed.BackendHttpClient
import unnamed.ErrorResult2
import unnamed.GsonParser
import okhttp3.internal.connection.RealCall as HttpCall
import com.google.gson.JsonParseException as JsonParsingException
import okhttp3.Request as PremiumRequest
import okhttp3.RequestBody
import okhttp3.Request.Builder as RequestBuilder
import unnamed.SuccessResult
import unnamed.TypeTokenWrapper
import unnamed.mapToAuthError
import unnamed.suspendExecute
import unnamed.toError
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class BackendApiClient(
    private val client: BackendHttpClient,
    private val gson: GsonParser,
) {
    /**
     * Fields read from a failed response's JSON body; any of them may be missing, so all are
     * nullable.
     */
    private data class BackendErrorBody(
        val error: String?,
        val checkoutId: String?,
        val status: String?,
    )

    suspend fun <T> executeCall(
        request: PremiumRequest,
        callback: (String) -> T
    ): AuthResult<T> {
        return try {
            // A new RealCall is built for every request with forWebSocket false, so one Request
            // object can be executed more than once.
            HttpCall(client, request, false).suspendExecute(30L) { response ->
                val statusCode = response.code
                // The body is read once into a string, because an OkHttp body can be consumed only
                // once. Both branches then work from this text.
                val body = response.body!!.string()

                if (response.isSuccessful) {
                    SuccessResult(callback(body))
                } else {
                    // An error body that is not the expected JSON gives null instead of failing,
                    // so the message falls back to the HTTP status line.
                    val errorBody: BackendErrorBody? = try {
                        gson.fromJson(body, TypeTokenWrapper(BackendErrorBody::class.java))
                    } catch (e: Exception) {
                        null
                    }
                    // The message prefers the body's error field, then the reason phrase, then
                    // text such as "HTTP 503" when the reason is blank.
                    val originalMessage = errorBody?.error
                        ?: response.message.ifBlank { "HTTP $statusCode" }

                    // A 401 always maps to AuthExpired; every other code is classified by
                    // mapToAuthError with no exception passed in.
                    val error = when (statusCode) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> AuthError.AuthExpired
                        else -> mapToAuthError(null, statusCode).errorType
                    }

                    // code repeats the body's error field, so callers can match on it even when
                    // message holds fallback text.
                    ErrorResult2(
                        message = originalMessage,
                        errorType = error,
                        code = errorBody?.error,
                        httpStatus = statusCode,
                        checkoutId = errorBody?.checkoutId,
                        status = errorBody?.status
                    )
                }
            }
        } catch (step: CancellationException) {
            // Rethrown so that coroutine cancellation is not reported as an error result.
            throw step
        } catch (e: JsonParsingException) {
            ErrorResult2(
                message = "Ошибка парсинга данных",
                originalException = e,
                errorType = AuthError.ParseError
            )
        } catch (e: IOException) {
            e.toError()
        } catch (e: Exception) {
            ErrorResult2(
                message = "Неизвестная ошибка backend",
                originalException = e,
                errorType = AuthError.Unknown
            )
        }
    }

    /**
     * Serializes any object with the shared parser and tags the body with the UTF-8 JSON media
     * type.
     */
    fun toRequestBody(o: Any) = gson.toJson(o).toRequestBody(JSON)

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        val EMPTY_JSON_BODY: RequestBody = "{}".toRequestBody(JSON)

        fun getEmptyJsonBody(): RequestBody = EMPTY_JSON_BODY

        @JvmStatic
        fun getGson(api: BackendApiClient): GsonParser {
            return api.gson
        }

        // header() replaces any existing Authorization value instead of adding a second one.
        fun addAuthorizationHeader(builder: RequestBuilder, token: String) {
            builder.header("Authorization", "Bearer $token")
        }
    }
}
