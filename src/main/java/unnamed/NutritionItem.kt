package unnamed

/** One row of the nutrition table under its section title (per 100 g, per serving, ...). */
data class NutritionItem(
    val section: String,
    val calories: String?,
    val protein: String?,
    val fat: String?,
    val carbs: String?
) {
    /** The section title the nutrition block shows. */
    val title: String get() = section
}
