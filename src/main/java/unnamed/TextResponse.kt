package unnamed

/** A site page as the request client read it: its text and the path it came from (after redirects). */
data class TextResponse(val text: String, val path: String)
