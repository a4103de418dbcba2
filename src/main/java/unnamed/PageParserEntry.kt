package unnamed

/** A pair of values (Kotlin's Pair shape): a page type and its parser, a row and its view, ... */
data class PageParserEntry<out A, out B>(val first: A, val second: B) {
    fun first(): A = first

    fun second(): B = second

    override fun toString(): String = "($first, $second)"
}
