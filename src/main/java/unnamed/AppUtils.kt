package unnamed

import android.widget.ImageView
import coil.load

/** Small view helpers of the comment rows: the capped nesting level and a picture loaded into a view. */
object AppUtils {
    @JvmStatic
    fun coerceAtMost(value: Int, maximum: Int): Int = value.coerceAtMost(maximum)

    @JvmStatic
    fun loadImage(view: ImageView, url: String) {
        view.load(url)
    }
}
