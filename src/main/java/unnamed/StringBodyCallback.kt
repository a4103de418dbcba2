package unnamed

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

/**
 * Hands an OkHttp call's outcome to a waiting coroutine: the body text of a successful response,
 * or null (logged with the URL) for a failed call or an error status.
 */
class StringBodyCallback(
    @JvmField val kind: Int,
    private val url: String,
    private val continuation: CancellableContinuation<String?>
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        AppLog.logInfo(url, e.message)
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val body = try {
            response.use { if (it.isSuccessful) it.body?.string() else null }
        } catch (e: IOException) {
            onFailure(call, e)
            return
        }
        if (body == null) AppLog.logInfo(url, response.code)
        if (continuation.isActive) continuation.resume(body)
    }
}
