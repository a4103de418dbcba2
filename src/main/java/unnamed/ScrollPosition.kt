package unnamed

/** Where a restored in-app web page was scrolled to; applied once the page has loaded. */
data class ScrollPosition(val x: Int, val y: Int)
