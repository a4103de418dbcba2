package unnamed

import com.teltano.povarenok.core.backend.BackendClient
import com.teltano.povarenok.core.backend.PurchaseVerifyRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request

/**
 * Builds and sends a POST of the purchase verification body, with an authorization header derived
 * from token.
 */
class PurchaseVerifyContinuation2(
    private val backend: BackendClient,
    private val token: String,
    private val requestBody: PurchaseVerifyRequest,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Any?>, Any?> {
    override suspend fun invokeSuspend(result: Any): Any? {
        val request: Request =
            Request.Builder()
                .apply {
                    // The base URL is read on every call, so a changed BackendConfig applies to
                    // the next verification.
                    url("${BackendConfig.baseUrl()}/v1/purchases/verify")
                    backend.addAuthorizationHeader(this, token)
                    method("POST", backend.toRequestBody(requestBody))
                }.build()
        // The handler's result is returned as this coroutine's result, so the caller of the lambda
        // receives it.
        return backend.executeCall(request, ResponseHandler(backend, 9))
    }

    override operator fun invoke(
        value: CoroutineScope,
        completion: Continuation<Any?>?,
    ): Any? =
        (create(value, completion) as PurchaseVerifyContinuation2).invokeSuspend(Unit)

    override fun create(
        value: Any?,
        completion: Continuation<*>?,
    ): Continuation<Any?> =
        PurchaseVerifyContinuation2(backend, token, requestBody, completion as Continuation<Any?>?)
}
