package unnamed

/** A recipe card in the "more recipes" block of a recipe page. */
data class SimilarRecipe(
    val title: String,
    val url: String?,
    val imageUrl: String?,
    val likes: String?,
    val comments: String?
)
