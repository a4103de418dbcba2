package unnamed

/**
 * Changes the user's cookbook on the site: adds a recipe to a rubric and removes a bookmark. The
 * add address is not in the code; the stand-in site (stubs/server/standins/StandIns.java) serves
 * POST /book/add/ with recipeid, catid and the csrf token of the rubrics page, and that is what is
 * sent here. Removal follows the page's bookmark link (/book/delete/<id>/?spart=<spart>).
 */
class RecipeEditRepository(
    val session: AuthSessionManager,
    val client: RequestClient,
    val categoryRepository: CategoryRepository,
) {
    /**
     * A blank [csrfToken] takes a fresh one from the rubrics page. Rubric 0 adds the recipe
     * without a rubric. The site answers "ok" when the recipe is in the book.
     */
    suspend fun addRecipe(recipeId: Int, rubricId: Int, csrfToken: String): AddRecipeResult {
        if (!session.hasSessionCookie()) return AddRecipeUnauthorized
        val token = csrfToken.ifBlank { categoryRepository.fetchCsrfToken() }
            ?: return AddRecipeFailure("Не удалось получить токен")
        val form = mapOf("recipeid" to recipeId.toString(), "catid" to rubricId.toString(), "csrf_token" to token)
        return when (val result = client.post(ADD_URL, form, Charsets.UTF_8, true)) {
            is SuccessResult -> {
                val status = result.value.trim()
                AnalyticsHolder.logger.logVerbose(recipeId, rubricId, status)
                if (status == "ok") AddRecipeSuccess else AddRecipeFailure(status)
            }
            is ErrorResult2 ->
                if (result.type == AuthError.AuthExpired) AddRecipeUnauthorized else AddRecipeFailure(result.message)
        }
    }

    /** Removes the bookmark; the site answers with the recipe page or the book. */
    suspend fun deleteBookmark(bookmarkId: Int, spart: String): BookmarkDeleteResult {
        if (!session.hasSessionCookie()) return UnauthorizedStatus
        return when (val result = client.fetchString("$DELETE_URL$bookmarkId/?spart=$spart", true)) {
            is SuccessResult -> SuccessStatus
            is ErrorResult2 ->
                if (result.type == AuthError.AuthExpired) UnauthorizedStatus else ErrorStatus(result.message)
        }
    }

    companion object {
        const val ADD_URL = "https://www.povarenok.ru/book/add/"
        const val DELETE_URL = "https://www.povarenok.ru/book/delete/"
    }
}

/** The outcome of adding a recipe to the cookbook. */
sealed interface AddRecipeResult

object AddRecipeSuccess : AddRecipeResult

/** No site session, or it expired: the caller refreshes the session. */
object AddRecipeUnauthorized : AddRecipeResult

data class AddRecipeFailure(val message: String) : AddRecipeResult

/** The outcome of removing a recipe from the cookbook. */
sealed interface BookmarkDeleteResult

object SuccessStatus : BookmarkDeleteResult

object UnauthorizedStatus : BookmarkDeleteResult

data class ErrorStatus(val message: String) : BookmarkDeleteResult
