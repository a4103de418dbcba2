package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The recipe screen's source: the site's recipe page, read by the recipe-detail parser of
 * [pageLoader] (PovarenokRecipeExtractor with the ConfigManager selectors).
 */
class RecipeRepository(
    private val client: RequestClient,
    private val pageLoader: CookbookPageLoader,
) {
    /** A page that loads but does not read as a recipe (no title) is a parse error. */
    suspend fun fetchRecipe(url: String): AuthResult<RecipeDetail> {
        val html = when (val result = client.fetchString(url)) {
            is SuccessResult -> result.value
            is ErrorResult2 -> return result
        }
        val detail = withContext(Dispatchers.Default) {
            pageLoader.loadPage(PageType.RECIPE_DETAIL, html, url) as? RecipeDetail
        }
        return if (detail != null) {
            SuccessResult(detail)
        } else {
            ErrorResult2("Не удалось прочитать рецепт", errorType = AuthError.ParseError)
        }
    }
}
