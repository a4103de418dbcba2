package unnamed

import android.content.ComponentCallbacks2
import android.content.Context

/** Passes the UI-hidden trim on to the app's trim target. */
object y0 {
    @JvmStatic
    fun a(context: Context, target: vu) = target.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
}
