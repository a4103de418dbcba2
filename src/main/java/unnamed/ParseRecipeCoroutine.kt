/*
 * Turns a fetched page result into a recipe detail in two passes, first parsing and then
 * validating. An error result passes through both passes unchanged.
 */
package unnamed

private class ParseRecipeCoroutine(
    private val result: ResultWrapper,
    private val repository: CookbookRepository,
    private val normalizedUrl: String,
) {
    suspend fun run(): ResultWrapper {
        val parsed: ResultWrapper = when (result) {
            is SuccessResult<*> -> {
                // Any throwable here becomes a ParseError result carrying the cause, including a
                // failed cast of the value to String.
                try {
                    val html = result.value as String
                    val detail = repository.parser.parsePage(
                        type = PageType.RECIPE_DETAIL,
                        html = html,
                        srcUrl = normalizedUrl
                    ) as RecipeDetail?
                    SuccessResult(detail)
                } catch (throwable: Throwable) {
                    ErrorResult(
                        errorMessage = "Ошибка парсинга данных",
                        cause = throwable,
                        errorType = ErrorType.ParseError,
                    )
                }
            }

            is ErrorResult -> result
        }

        return when (parsed) {
            is SuccessResult<*> -> {
                val detail = parsed.value as RecipeDetail?
                if (detail != null && !detail.title.isBlank()) {
                    SuccessResult(detail)
                } else {
                    ErrorResult(
                        errorMessage = "Не удалось загрузить рецепт",
                    )
                }
            }

            is ErrorResult -> parsed
        }
    }
}
