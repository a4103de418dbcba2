package unnamed

/** One ingredient of a recipe: name, amount, the note in brackets, and the list heading it sits under. */
data class IngredientLine(
    val name: String,
    val amount: String?,
    val note: String?,
    val category: String?
) {
    companion object {
        /** The same line under the given heading. */
        @JvmStatic
        fun withSection(line: IngredientLine, category: String?): IngredientLine = line.copy(category = category)
    }
}
