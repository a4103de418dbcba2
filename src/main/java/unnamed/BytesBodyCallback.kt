package unnamed

import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * OkHttp callback that resumes a download with the response body's bytes. A failed call or a
 * non-2xx answer resumes with null, so the caller stores nothing. [kind] is the case number the
 * code passes (22: an image download); it is the only one used.
 */
class BytesBodyCallback(
    val kind: Int,
    private val continuation: CancellableContinuation<ByteArray?>,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val bytes = try {
            response.use { if (it.isSuccessful) it.body?.bytes() else null }
        } catch (e: IOException) {
            onFailure(call, e)
            return
        }
        if (continuation.isActive) continuation.resume(bytes)
    }
}
