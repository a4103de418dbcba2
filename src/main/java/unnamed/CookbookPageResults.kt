package unnamed

/**
 * The cookbook repository's calls on the page loader, over a fetched page: a failed fetch passes
 * through, a page the loader rejects (its strict checks throw IllegalArgumentException) becomes a
 * parse error.
 */
fun CookbookPageLoader.parseBookPage(html: AuthResult<String>, url: String, page: Int): AuthResult<CookbookPage> =
    when (html) {
        is SuccessResult -> try {
            SuccessResult(parseCookbookPage(page, html.value, url))
        } catch (e: IllegalArgumentException) {
            ErrorResult2(e.message ?: "Ошибка парсинга данных", e, AuthError.ParseError)
        }
        is ErrorResult2 -> html
    }

/** A recipe page parsed by the RECIPE_DETAIL parser; null from the parser is a parse error. */
fun CookbookPageLoader.parseRecipePage(html: AuthResult<String>, url: String): AuthResult<RecipeDetail> =
    when (html) {
        is SuccessResult -> (loadPage(PageType.RECIPE_DETAIL, html.value, url) as? RecipeDetail)
            ?.let { SuccessResult(it) }
            ?: ErrorResult2("Ошибка парсинга данных", null, AuthError.ParseError)
        is ErrorResult2 -> html
    }

/** The recipe cards of a list page (a cookbook page read online, a category, search results). */
@Suppress("UNCHECKED_CAST")
fun CookbookPageLoader.parseCookbookPage(html: AuthResult<String>, url: String): AuthResult<List<RecipeItem>> =
    when (html) {
        is SuccessResult -> SuccessResult(fetchRecipeList(html.value, url) as List<RecipeItem>)
        is ErrorResult2 -> html
    }

/** The recipe cards of a rubric page of the cookbook. */
fun CookbookPageLoader.parseRecipes(html: String, url: String): List<*> = fetchRecipeList(html, url)

/**
 * The rubrics of a cookbook page, read from its rubric select; without one, the single general
 * list (id -1).
 */
fun CookbookPageLoader.parseRubrics(html: String, url: String): List<*> =
    checkNotNull(loadPage(PageType.COOKBOOK_RUBRICS, html, url) as List<*>?) { "Не удалось распознать рубрики книги" }

/** The second reading of a cookbook page's rubrics: its rubric links; none gives the general list. */
fun CookbookPageLoader.parseRubricsFallback(html: String, url: String): List<CookbookRubric> =
    CategoryRepositoryParser.parse(html).ifEmpty { listOf(CookbookRubric("Общий список", -1)) }
