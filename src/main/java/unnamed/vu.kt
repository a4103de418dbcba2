package unnamed

import android.content.ComponentCallbacks2

/** What PovarenokApp trims when its UI leaves the screen (a component callback, see [y0]). */
interface vu : ComponentCallbacks2
