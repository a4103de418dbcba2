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

    /**
     * A quantity range such as "2-3" or "1/2 – 1": low end, separator (kept as written), high end.
     * Both ends are read by [MeasureUnits.parseQuantity].
     */
    @JvmField
    val quantityPattern: Pattern = Pattern("^([\\d\\s.,/]+?)\\s*([-\u2013\u2014])\\s*([\\d\\s.,/]+)$")

    /** "2", "1,5", "0.5", "1/2" and "1 1/2" are read; anything else (or a zero denominator) gives null. */
    @JvmStatic
    fun parseQuantity(text: String): Float? {
        val value = text.trim().replace(',', '.')
        if (value.isEmpty()) return null
        val mixed = Regex("^(\\d+)\\s+(\\d+)/(\\d+)$").matchEntire(value)
        if (mixed != null) {
            val (whole, num, den) = mixed.destructured
            val d = den.toFloat()
            return if (d == 0f) null else whole.toFloat() + num.toFloat() / d
        }
        val fraction = Regex("^(\\d+)/(\\d+)$").matchEntire(value)
        if (fraction != null) {
            val (num, den) = fraction.destructured
            val d = den.toFloat()
            return if (d == 0f) null else num.toFloat() / d
        }
        return if (Regex("^\\d+(\\.\\d+)?$").matches(value)) value.toFloat() else null
    }

    /**
     * A scaled quantity as text. With [asFraction] (the amount was written as a fraction) a value
     * near a quarter, third or half is written as one ("1 1/2", "3/4"); otherwise up to two decimals
     * with a comma, trailing zeros dropped ("1,5", "2").
     */
    @JvmStatic
    fun formatQuantity(value: Float, asFraction: Boolean): String {
        if (asFraction) {
            val whole = value.toInt()
            val rest = value - whole
            val fractions = listOf(0.25f to "1/4", 1f / 3 to "1/3", 0.5f to "1/2", 2f / 3 to "2/3", 0.75f to "3/4")
            val near = fractions.firstOrNull { kotlin.math.abs(rest - it.first) < 0.02f }
            if (near != null) return if (whole > 0) "$whole ${near.second}" else near.second
        }
        val rounded = Math.round(value * 100f) / 100f
        val text = if (rounded == rounded.toInt().toFloat()) rounded.toInt().toString() else rounded.toString()
        return text.replace('.', ',')
    }
}
