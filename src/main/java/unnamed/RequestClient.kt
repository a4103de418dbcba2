/*
 * Builds OkHttp GET and form-POST requests, wraps each Request.Builder in hc2 and sends it through
 * execute, which yields an AuthResult of TextResponse. The methods that return text unwrap a
 * success to its text and pass an error result through unchanged. Every call uses the single ln1
 * given to the constructor, because both lazy clients resolve to it. The retry flag reaches the
 * call as authRequired, and the response charset defaults to windows-1251 unless a caller passes
 * another.
 */
package unnamed

import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Request

class RequestClient(
    private val client: ln1
) {
    val httpClient: ln1 get() = client

    /**
     * Both lazies return the constructor's client, so form and cache requests go through the same
     * instance that get uses.
     */
    private val formClient: Lazy<ln1> =
        lazy { client }
    private val cacheClient: Lazy<ln1> =
        lazy { client }

    suspend fun fetchText(
        url: String,
        retry: Boolean = false
    ): AuthResult<String> {
        val request = hc2(
            Request.Builder().apply {
                url(url)
                header("Cache-Control", "no-cache")
            }
        )
        // This is the only path that sets a call timeout, 60 seconds. No charset is passed, so the
        // response is decoded as windows-1251.
        return when (val result = execute(
            client = cacheClient.value,
            request = request,
            retry = retry,
            timeout = 60
        )) {
            is SuccessResult<*> -> SuccessResult(value = (result.value as TextResponse).text)
            is ErrorResult2 -> result
        }
    }

    suspend fun fetchString(
        url: String,
        retry: Boolean = false
    ): AuthResult<String> {
        // This delegates to get and keeps only the text. It differs from fetchText only in having
        // no 60-second timeout.
        return when (val result = get(
            url = url,
            retry = retry
        )) {
            is SuccessResult<*> -> SuccessResult(value = (result.value as TextResponse).text)
            is ErrorResult2 -> result
        }
    }

    suspend fun get(
        url: String,
        retry: Boolean = false
    ): AuthResult<TextResponse> {
        val request = hc2(
            Request.Builder().apply {
                url(url)
                header("Cache-Control", "no-cache")
            }
        )
        return execute(
            client = client,
            request = request,
            retry = retry
        )
    }

    /**
     * Retry defaults to true here, unlike in the other methods. The response is decoded with
     * responseCharset, which is UTF-8 by default, rather than with execute's windows-1251.
     */
    suspend fun postWithToken(
        url: String,
        form: Map<String, String>,
        token: String,
        referer: String? = null,
        retry: Boolean = true,
        charset: Charset = Charsets.UTF_8,
        responseCharset: Charset = Charsets.UTF_8
    ): AuthResult<String> {
        val request = hc2(
            Request.Builder().apply {
                url(url)
                method(
                    "POST",
                    encodeForm(
                        form = form,
                        charset = charset
                    )
                )
                header("X-CSRF-TOKEN", token)
                header("X-Requested-With", "XMLHttpRequest")
                // A null or blank referer adds no Referer header.
                referer?.takeIf { it.isNotBlank() }?.let { header("Referer", it) }
            }
        )
        return when (val result = execute(
            client = formClient.value,
            request = request,
            retry = retry,
            charset = responseCharset
        )) {
            is SuccessResult<*> -> SuccessResult(value = (result.value as TextResponse).text)
            is ErrorResult2 -> result
        }
    }

    suspend fun post(
        url: String,
        form: Map<String, String>,
        charset: Charset,
        retry: Boolean = false
    ): AuthResult<String> {
        // This is buildPost with the TextResponse reduced to its text.
        return when (val response = buildPost(
            url = url,
            form = form,
            charset = charset,
            retry = retry
        )) {
            is SuccessResult<*> -> SuccessResult<String>(value = (response.value as TextResponse).text)
            is ErrorResult2 -> response
        }
    }

    suspend fun buildPost(
        url: String,
        form: Map<String, String>,
        charset: Charset,
        retry: Boolean = false
    ): AuthResult<TextResponse> {
        val request = hc2(
            Request.Builder().apply {
                url(url)
                method(
                    "POST",
                    encodeForm(
                        form = form,
                        charset = charset
                    )
                )
            }
        )
        // No charset is passed, so the response falls back to windows-1251 even when the form was
        // encoded in another charset.
        return execute(
            client = formClient.value,
            request = request,
            retry = retry
        )
    }

    /**
     * The HttpCallCoroutine object is the block given to withContext, so the call runs on the IO
     * dispatcher and the caller suspends until it returns. A null timeout is handed on unchanged.
     */
    suspend fun execute(
        client: ln1,
        request: hc2,
        retry: Boolean = false,
        charset: Charset = Cp1251Charsets.WINDOWS_1251,
        timeout: Long? = null
    ): AuthResult<TextResponse> = withContext(
        Dispatchers.IO,
        HttpCallCoroutine(
            callTimeoutSeconds = timeout,
            request = request,
            httpClient = client,
            requestClient = this,
            authRequired = retry,
            fallbackResponseCharset = charset
        )
    )

    companion object {
        private fun encodeForm(
            form: Map<String, String>,
            charset: Charset
        ): FormBody {
            // FormBody.Builder encodes keys and values alike, in the map's iteration order, with
            // the form encode set and the given charset.
            val builder = FormBody.Builder(charset)
            for ((key, value) in form) {
                builder.add(key, value)
            }
            return builder.build()
        }
    }

}

/** The name CategoryRepository gives the request client. */
typealias HttpClient2 = RequestClient
