package unnamed

/**
 * The recipe screen's source: a recipe kept by the offline cookbook of the logged-in account first,
 * else the site's recipe page read by the recipe-detail parser (CookbookRepository.loadRecipePage).
 */
class RecipeRepository(private val cookbook: CookbookRepository) {
    suspend fun fetchRecipe(url: String): AuthResult<RecipeDetail> = cookbook.loadRecipePage(url)
}
