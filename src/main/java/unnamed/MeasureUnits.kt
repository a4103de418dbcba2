package unnamed

import java.util.Locale

/**
 * The measure unit titles bundled in assets/measure_units.json, keyed by their normalized form
 * (PovarenokApp.onCreate fills [titlesByKey]).
 */
object MeasureUnits {
    @JvmField
    @Volatile
    var titlesByKey: Map<String, String> = emptyMap()

    /** Lower case without dots and spaces, so "Ст. л." and "ст.л." share one key. */
    @JvmStatic
    fun normalizeKey(title: String): String =
        title.lowercase(Locale.ROOT).filterNot { it == '.' || it.isWhitespace() }
}
