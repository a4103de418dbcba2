package unnamed

import java.nio.charset.Charset

class RequestClient(
    private val client: ln1
) {
    /**
     * Both lazy holders yield the constructor's client, so every request goes through the same ln1
     * instance.
     */
    private val formClient: Lazy<ln1> =
        lazy { client }
    private val cacheClient: Lazy<ln1> =
        lazy { client }

    suspend fun fetchText(
        url: String,
        retry: Boolean = false
    ): AuthResult {
        // Cache-Control no-cache is set on every GET built here.
        val request = hc2(
            tw().apply {
                i(url)
                f("Cache-Control", "no-cache")
            }
        )
        // Only this path passes a timeout (60); the others pass null. A success payload must be a
        // TextResponse or the cast throws, and errors pass through unchanged.
        return when (val result = request(
            client = cacheClient.value,
            request = request,
            retry = retry,
            timeout = 60
        )) {
            is SuccessResult<*> -> SuccessResult(payload = (result.payload as TextResponse).text)
            is ErrorResult<*> -> result
        }
    }

    suspend fun fetchString(
        url: String,
        retry: Boolean = false
    ): AuthResult {
        // This sends the same request as get, but unwraps the success payload to its text.
        return when (val result = get(
            url = url,
            retry = retry
        )) {
            is SuccessResult<*> -> SuccessResult(payload = (result.payload as TextResponse).text)
            is ErrorResult<*> -> result
        }
    }

    suspend fun get(
        url: String,
        retry: Boolean = false
    ): AuthResult {
        val request = hc2(
            tw().apply {
                i(url)
                f("Cache-Control", "no-cache")
            }
        )
        return request(
            client = client,
            request = request,
            retry = retry
        )
    }

    /**
     * Unlike the other methods, retry defaults to true here.
     */
    suspend fun postForm(
        url: String,
        form: Map<String, String>,
        token: String,
        retry: Boolean = true,
        charset: Charset = pr.a,
        responseCharset: Charset = pr.a,
        referer: String? = null
    ): AuthResult {
        val request = hc2(
            tw().apply {
                i(url)
                g(
                    "POST",
                    encodeForm(
                        form = form,
                        charset = charset
                    )
                )
                f("X-CSRF-TOKEN", token)
                f("X-Requested-With", "XMLHttpRequest")
                // A null or blank referer adds no Referer header.
                referer?.takeIf { it.isNotBlank() }?.let { f("Referer", it) }
            }
        )
        // responseCharset is passed as the response charset; the other methods leave the default
        // ey.a.
        return when (val result = request(
            client = formClient.value,
            request = request,
            retry = retry,
            charset = responseCharset
        )) {
            is SuccessResult<*> -> SuccessResult(payload = (result.payload as TextResponse).text)
            is ErrorResult<*> -> result
        }
    }

    suspend fun post(
        url: String,
        form: Map<String, String>,
        charset: Charset,
        retry: Boolean = false
    ): AuthResult {
        // buildPost returns the raw result, and this unwraps it to text.
        return when (val response = buildPost(
            url = url,
            form = form,
            charset = charset,
            retry = retry
        )) {
            is SuccessResult<*> -> SuccessResult<String>(payload = (response.payload as TextResponse).text)
            is ErrorResult<*> -> response
        }
    }

    suspend fun buildPost(
        url: String,
        form: Map<String, String>,
        charset: Charset,
        retry: Boolean = false
    ): AuthResult {
        val request = hc2(
            tw().apply {
                i(url)
                g(
                    "POST",
                    encodeForm(
                        form = form,
                        charset = charset
                    )
                )
            }
        )
        return request(
            client = formClient.value,
            request = request,
            retry = retry
        )
    }

    private suspend fun request(
        client: ln1,
        request: hc2,
        retry: Boolean = false,
        charset: Charset = ey.a,
        timeout: Long? = null
    ): AuthResult = b70.C(
        r70.f,
        HttpCallCoroutine(
            timeout = timeout,
            request = request,
            client = client,
            owner = this,
            retry = retry,
            charset = charset
        )
    )

    companion object {
        private fun encodeForm(
            form: Map<String, String>,
            charset: Charset
        ): kp0 {
            // These are parallel lists: index i of encodedNames pairs with index i of
            // encodedValues, in the map's iteration order. An empty map yields two empty lists.
            val encodedNames = ArrayList<String>()
            val encodedValues = ArrayList<String>()
            for ((key, value) in form) {
                // Keys and values are encoded with identical settings.
                encodedNames.add(
                    vk.h(
                        component = key,
                        allowed = " !\"#$&'()+,/:;<=>?@[\\]^`{|}~",
                        charset = charset,
                        spaceAsPlus = false
                    )
                )
                encodedValues.add(
                    vk.h(
                        component = value,
                        allowed = " !\"#$&'()+,/:;<=>?@[\\]^`{|}~",
                        charset = charset,
                        spaceAsPlus = false
                    )
                )
            }
            return kp0(
                encodedNames,
                encodedValues
            )
        }
    }

}
