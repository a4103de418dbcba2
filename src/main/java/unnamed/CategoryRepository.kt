/*
 * Loads and creates cookbook categories (rubrics) from a local database cache and from the site's
 * book pages. Network calls go through httpClient; an AuthExpired error always triggers
 * session.refreshSession(), and results come back as Success or ErrorResult. fetchAndParse is the
 * shared fetch-then-parse path for ensureCategoryExists and loadCategories, while createCategory
 * needs a session cookie and then a CSRF token from fetchCsrfToken before it posts. loadCategories
 * falls back to a second parser, and then to the list held in categories, when a page yields only
 * the placeholder rubric with id -1.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex

class CategoryRepository(
    val session: AuthSessionManager,
    val httpClient: HttpClient2,
    val storage: CookbookPageLoader,
    val parser: CookbookRubricsStore,
    val dbProvider: CookbookSyncTasks
) {
    @Volatile
    var csrfToken: String? = null

    /**
     * Last known category list, null until set; loadCategories reads it only as a last resort.
     */
    val categories = MutableStateFlow<List<CookbookRubric>?>(null)
    val categoriesState = categories.asStateFlow()

    val mutex = Mutex()

    /**
     * Returns null when the book is not cached, so callers can tell "not cached" from "cached but
     * empty". Stored rows map to rubrics. With no rows, the second query's count decides: a count
     * of 3 gives one placeholder rubric with id -1, and 0 gives an empty list. Whichever list
     * results is passed to parser.saveRubrics.
     */
    suspend fun loadBookCategories(recipeId: String): List<CookbookRubric>? {
        val dao = dbProvider as CookbookSyncTasksImpl
        if (!dao.isBookCached(recipeId)) return null

        val rows = RoomQueries.performSuspending(BookQuery(recipeId, 8), dao.db, true, false) as Iterable<LocalRubric>
        val list = rows.map { CookbookRubric(it.name, it.id) }

        return list.ifEmpty {
            val recipesCount = (RoomQueries.performSuspending(BookQuery(recipeId, 9), dao.db, true, false) as Number).toInt()
            if (recipesCount > 0) listOf(CookbookRubric("Общий список", -1))
            else emptyList()
        }.also { parser.saveRubrics(recipeId, it) }
    }

    /**
     * Returns CategoryAuthRequired, CategoryTokenMissing, CategoryCreated (whose id may be null)
     * or CategoryCreateError.
     */
    suspend fun createCategory(name: String): Any {
        if (!session.hasSessionCookie()) return CategoryAuthRequired

        val token = fetchCsrfToken() ?: return CategoryTokenMissing

        AnalyticsHolder.logger.logVerbose()
        val res = httpClient.post(
            "https://www.povarenok.ru/book/cats/submit/",
            mapOf("csrf_token" to token, "id" to "0", "title" to name),
            Charsets.UTF_8,
            true
        )

        // Expired auth refreshes the session and reports auth required; the post is not retried.
        if (res is ErrorResult && res.type == ErrorType.AuthExpired) {
            session.refreshSession()
            return CategoryAuthRequired
        }

        if (res is Success) {
            AnalyticsHolder.logger.logVerbose()
            val id = try {
                // The response is read as the category list, and the last entry whose name equals
                // the requested name supplies the id, so repeated names resolve to the last in
                // page order. A parse failure gives a null id, not an error.
                CategoryRepositoryParser.parse(res.value as String).lastOrNull { it.name == name }?.id
            } catch (e: Exception) {
                AnalyticsHolder.logger.logWarning()
                null
            }
            if (id != null) AnalyticsHolder.logger.logVerbose()
            else AnalyticsHolder.logger.logError()
            return CategoryCreated(id)
        }

        if (res is ErrorResult) {
            AnalyticsHolder.logger.logDebug()
            return CategoryCreateError(res.message)
        }

        throw NoWhenBranchMatchedException()
    }

    /**
     * Fetches the book page filtered to this category. An empty recipe list returns null, a
     * non-empty one returns the category, and a fetch or parse error also returns the category, so
     * a failed check keeps it.
     */
    suspend fun ensureCategoryExists(recipeId: String, category: CookbookRubric): CookbookRubric? {
        val url = buildBookUrl(recipeId = recipeId, catId = category.id)

        val res = fetchAndParse(url) { storage.parseRecipes(it as String, url) }

        if (res is Success) {
            val isEmpty = (res.value as Collection<*>).isEmpty()

            AnalyticsHolder.logger.logVerbose()
            return if (isEmpty) null else category
        }

        if (res is ErrorResult) {
            AnalyticsHolder.logger.logError()
            return category
        }

        throw NoWhenBranchMatchedException()
    }

    /**
     * Reads the value of the hidden csrf_token input on the categories page. Returns null when the
     * value is missing or blank, when parsing throws, or on any fetch error. An AuthExpired error
     * is also a fetch error, so it refreshes the session and still returns null.
     */
    suspend fun fetchCsrfToken(): String? {
        val token = httpClient.fetchString("https://www.povarenok.ru/book/cats/", true)

        if (token is ErrorResult && token.type == ErrorType.AuthExpired) {
            session.refreshSession()
        }

        if (token is Success) {
            return try {
                val doc = DocumentParser.parse(token.value as String, "")
                ElementSelector.select(doc, "input[name=csrf_token]")?.attr("value")
                    ?.takeUnless { it.isBlank() }
            } catch (e: Exception) {
                AnalyticsHolder.logger.logWarning()
                null
            }
        }

        if (token is ErrorResult) {
            AnalyticsHolder.logger.logDebug()
            return null
        }

        throw NoWhenBranchMatchedException()
    }

    /**
     * Trace: the primary parser yields only the placeholder, so the page is fetched again and read
     * with the fallback parser. If that too yields only the placeholder while categories holds [A,
     * B], the result is Success(CategoryListResult(false, [A, B])). Otherwise the flag is true
     * unless the list is placeholder-only, and fetch errors are returned as they are.
     */
    suspend fun loadCategories(url: String): Any? {
        val result = fetchAndParse(url) { storage.parseRubrics(it as String, url) }

        val items = if (result is Success && (result.value as List<CookbookRubric>).isOnlyDefaultCategory()) {
            AnalyticsHolder.logger.logError()
            fetchAndParse(url) { storage.parseRubricsFallback(it as String, url) }
        } else result

        if (items is Success && (items.value as List<CookbookRubric>).isOnlyDefaultCategory()) {
            categories.value
                ?.takeIf { it.isNotEmpty() && !it.isOnlyDefaultCategory() }
                ?.let {
                    AnalyticsHolder.logger.logError()
                    return Success(CategoryListResult(false, it))
                }
        }

        if (items is Success) {
            val list = items.value as List<CookbookRubric>
            return Success(CategoryListResult(!list.isOnlyDefaultCategory(), list))
        }

        if (items is ErrorResult) return items

        throw NoWhenBranchMatchedException()
    }

    /**
     * Any Throwable from parse becomes an ErrorResult of type ParseError. Fetch errors, including
     * AuthExpired after the refresh, are returned unchanged.
     */
    suspend fun fetchAndParse(
                             url: String,
                             parse: (Any?) -> Any?
    ): AuthResult<Any?> {
        val res = httpClient.fetchString(url, true)

        if (res is ErrorResult && res.type == ErrorType.AuthExpired) {
            session.refreshSession()
        }

        if (res is Success) {
            return try {
                Success(parse(res.value))
            } catch (e: Throwable) {
                ErrorResult(message = "Ошибка парсинга данных", originalException = e, errorType = ErrorType.ParseError)
            }
        }

        if (res is ErrorResult) return res

        throw NoWhenBranchMatchedException()
    }

    /**
     * Unlike fetchAndParse, AuthExpired is turned into authRequiredError after the refresh. Parser
     * exceptions are not caught here and propagate to the caller.
     */
    suspend fun fetchCategoryList(): AuthResult<List<CookbookRubric>> {
        if (!session.hasSessionCookie()) {
            return authRequiredError()
        }

        val res = httpClient.fetchString("https://www.povarenok.ru/book/cats/", true)

        if (res is ErrorResult && res.type == ErrorType.AuthExpired) {
            session.refreshSession()
            return authRequiredError()
        }

        if (res is Success) {
            return Success(CategoryRepositoryParser.parse(res.value as String).also { AnalyticsHolder.logger.logVerbose() })
        }

        if (res is ErrorResult) return res

        throw NoWhenBranchMatchedException()
    }

    companion object {
        fun authRequiredError() = ErrorResult(
            message = "Необходима авторизация", errorType = ErrorType.ClientError
        )

        /**
         * A null catId or -1 adds no query. ("42", 5) ends in book/42/?catid=5, and ("42", -1)
         * ends in book/42/.
         */
        fun buildBookUrl(recipeId: String, catId: Int? = null): String {
            val params = mutableListOf<String>()
            if (catId != null && catId != -1) params += "catid=$catId"
            val query = if (params.isEmpty()) "" else "?${params.joinToString("&")}"
            return "https://www.povarenok.ru/book/$recipeId/$query"
        }

        /**
         * True only for exactly one entry with id -1; an empty list gives false.
         */
        fun List<CookbookRubric>.isOnlyDefaultCategory(): Boolean = (this.size == 1 && this.first().id == -1)
    }
}
