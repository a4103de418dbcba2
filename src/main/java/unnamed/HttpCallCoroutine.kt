/*
 * Coroutine body that runs one OkHttp call with a per-call timeout and parses the response with
 * SiteResponseParser, set up with the auth flag and the fallback charset. It turns any
 * non-cancellation failure into an error AuthResult through mapToAuthError.
 */
package unnamed

import java.nio.charset.Charset
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import okhttp3.MultipartBody

/** Выполняет HTTP-запрос с таймаутом; при ошибке возвращает результат с исключением. */
class HttpCallCoroutine(
    private val callTimeoutSeconds: Long?,
    private val request: hc2,
    private val httpClient: ln1,
    private val requestClient: RequestClient,
    private val authRequired: Boolean,
    private val fallbackResponseCharset: Charset,
) : suspend (CoroutineScope) -> AuthResult<TextResponse> {
    override suspend fun invoke(scope: CoroutineScope): AuthResult<TextResponse> {
        return try {
            // An explicit timeout wins; otherwise multipart uploads get 120 seconds and other
            // bodies 30. For example, null with a JSON body gives 30.
            val timeout = callTimeoutSeconds ?: if (request.body is MultipartBody) 120L else 30L
            val call = httpClient.newCall(request)
            call.suspendExecute(
                timeout,
                SiteResponseParser(requestClient, authRequired, fallbackResponseCharset)::parse,
            ) as AuthResult<TextResponse>
        } catch (throwable: CancellationException) {
            // Cancellation is rethrown so the coroutine still cancels instead of becoming an error
            // result.
            throw throwable
        } catch (throwable: Exception) {
            AppLog.log()
            mapToAuthError(throwable, null)
        }
    }
}
