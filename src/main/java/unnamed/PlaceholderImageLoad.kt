/*
 * Runs the loader's interceptors for the request through a RequestExecutor built with 0, the size,
 * the event listener and whether a placeholder bitmap exists, and returns whatever proceed yields.
 */
package unnamed

import android.graphics.Bitmap

class PlaceholderImageLoad(
    private val request: ImageRequest,
    private val loader: ImageLoader,
    private val size: SizeHolder,
    private val eventListener: EventListenerHolder,
    private val placeholderBitmap: Bitmap?
) {
    suspend operator fun invoke(): Any? {
        val x = RequestExecutor(
            request,
            loader.interceptors,
            0,
            request,
            size,
            eventListener,
            placeholderBitmap != null
        )
        return x.proceed(request)
    }
}
