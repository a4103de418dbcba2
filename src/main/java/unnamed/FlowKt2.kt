package unnamed

import android.widget.ImageView
import coil.load

/** Decompiled-shape name for Coil's ImageView.load extension (the member the code calls). */
object FlowKt2 {
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) {
        imageView.load(url)
    }
}
