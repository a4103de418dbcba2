package unnamed

/** One parsed page of a user's cookbook: its recipes, the cookbook's rubrics and the last page number. */
data class CookbookPage(
    val recipes: List<RecipeItem>,
    val rubrics: List<CookbookRubric>,
    val lastPage: Int
)
