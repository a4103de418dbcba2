package unnamed

/**
 * An amount range read from an ingredient line ("2-3", "1/2 – 1"): both ends, the separator as
 * written, and whether each end was written as a fraction (it is scaled back into one).
 */
data class ParsedQuantity(
    @JvmField val low: Float,
    @JvmField val high: Float,
    @JvmField val separator: String,
    @JvmField val lowUnit: Boolean,
    @JvmField val highUnit: Boolean,
)
