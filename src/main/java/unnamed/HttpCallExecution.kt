package unnamed

import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

typealias BackendHttpClient = okhttp3.OkHttpClient

/**
 * Runs the call with a whole-call timeout and hands the response to [block]; cancelling the
 * coroutine cancels the call.
 */
suspend fun <T> Call.suspendExecute(timeoutSeconds: Long, block: (Response) -> T): T {
    timeout().timeout(timeoutSeconds, TimeUnit.SECONDS)
    return suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { cancel() }
        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                cont.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                cont.resumeWith(runCatching { response.use(block) })
            }
        })
    }
}
