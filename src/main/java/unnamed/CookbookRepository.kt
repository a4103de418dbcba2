package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class CookbookRepository(
    val remote: RequestClient,
    val session: AccountChecker,
    val api: CookbookSyncTasks,
    val cache: CookbookPageLoader
) {
    val gson = GsonParser()

    /**
     * Shared result tagged AuthError.AuthExpired, returned whenever the given account name is no
     * longer the session's current owner.
     */
    fun authExpiredError(): ErrorResult2 =
        ErrorResult2(
            "Сессия владельца книги изменилась. Запустите синхронизацию заново.",
            errorType = AuthError.AuthExpired
        )

    suspend fun loadRecipe(accountName: String, url: String): AuthResult<RecipeDetail> {
        if (!session.isCurrentOwner(accountName)) {
            return authExpiredError()
        }

        val normalized = url
            .replace("www.povarioshka.com", "www.povarenok.ru", ignoreCase = true)
            .replace("povarioshka.com", "www.povarenok.ru", ignoreCase = true)

        // If the account changed during the fetch, the return inside also exits loadRecipe with the
        // auth error and the fetched page is discarded.
        return fetchHtml(normalized, includeBookmarks = false).also {
            if (!session.isCurrentOwner(accountName)) {
                return authExpiredError()
            }
        }
    }

    /**
     * Загружает страницу книги рецептов с povarenok.ru и парсит её
     * @param accountName Имя аккаунта
     * @param pageUrl URL страницы книги
     * @param page Номер страницы
     * @return AuthResult с распарсенной книгой рецептов
     */
    suspend fun loadBookPage(accountName: String, pageUrl: String, page: Int): AuthResult<CookbookPage> {
        if (!session.isCurrentOwner(accountName)) {
            return authExpiredError()
        }
        val bookId = pageUrl.substringBefore('?')
        val accountId = "https://www.povarenok.ru/book/$accountName/"

        // Проверяем что URL книги соответствует переданному владельцу.
        if (bookId.trimEnd('/') != accountId.trimEnd('/')) {
            return ErrorResult2("Адрес книги не соответствует владельцу синхронизации")
        }
        val pagedUrl = withPage(pageUrl, page)
        val htmlResult = remote.fetchString(pagedUrl, true)
        
        // Парсим в фоновом потоке
        return withContext(Dispatchers.Default) {
            // Parsing runs on the Default dispatcher, so the caller's thread is not held by HTML
            // parsing.
            cache.parseBookPage(htmlResult, pagedUrl, page)
        }
    }

    suspend fun fetchHtml(url: String, includeBookmarks: Boolean): AuthResult<RecipeDetail> {
        // includeBookmarks only chooses between fetchText and fetchString; the parsing step is the
        // same for both.
        val htmlResult = if (includeBookmarks) {
            remote.fetchText(url, false)
        } else {
            remote.fetchString(url, false)
        }
        return withContext(Dispatchers.Default) { cache.parseRecipePage(htmlResult, url) }
    }

    /**
     * Загружает рецепты книги для текущего аккаунта
     */
    suspend fun loadBookRecipes(page: Int, pageUrl: String): List<RecipeItem>? {
        // A null return (no account, or checkAccount false) signals the caller to fall back to
        // fetching the page over the network.
        val accountName = session.accountName ?: return null
        if (!api.checkAccount(accountName)) return null

        // Pages are 1-based with 10 items each, matching limit = 10: page 3 gives offset 20, and
        // page 0 or a negative page clamps to 0.
        val offset = ((page - 1).coerceAtLeast(0)) * 10

        // Takes catid from the query, e.g. "&catid=15" gives 15 and "?catid=-1" gives -1. Both a
        // missing catid and -1 take the unfiltered fetchCategories branch.
        val catIdFromUrl = Regex("(?:\\?|&)catid=(-?\\d+)").find(pageUrl)?.groupValues?.getOrNull(1)
            ?.toIntOrNull()

        val recipes = if (catIdFromUrl != null && catIdFromUrl != -1) {
            // Рецепты из конкретной рубрики
            api.fetchRecipesFromCategory(accountName, catId = catIdFromUrl, limit = 10, offset = offset)
        } else {
            // Рубрика в адресе не указана или равна -1
            api.fetchCategories(accountName, limit = 10, offset = offset)
        }
        LogConfig.logVerbose(accountName, page, recipes.size)
        return recipes.map { recipe ->
            val stepsType = object : TypeToken<List<String>>() {}.type
            // A null or malformed categoriesJson yields empty breadcrumbs for that item instead of
            // failing the whole list.
            val steps: List<String> = try {
                gson.fromJson(recipe.categoriesJson, TypeTokenWrapper<List<String>>(stepsType))
            } catch (e: Throwable) {
                emptyList()
            }
            RecipeItem(
                id = recipe.recipeId,
                title = recipe.title,
                href = recipe.url,
                imageUrl = recipe.imageLocalPath ?: recipe.imageUrl,
                description = recipe.description,
                dateTime = recipe.dateText,
                author = recipe.authorName,
                authorUrl = recipe.authorUrl,
                rating = recipe.ratingText,
                likes = recipe.likesText,
                comments = recipe.commentsText,
                score = recipe.upVotesText,
                breadcrumbs = steps,
                hasSteps = recipe.hasSteps,
                hasVideo = recipe.hasVideo,
                null
            )
        }
    }

    suspend fun loadRecipe(url: String): RecipeDetail? {
        val accountName = session.accountName ?: return null
        if (!api.checkAccount(accountName)) return null

        // For a URL like ".../recipes/show/12345/" this gives 12345 and the record is looked up by
        // id. Any other URL is looked up by the full string.
        val recipeId = Regex("/recipes/show/(\\d+)/").find(url)?.groupValues?.getOrNull(1)
            ?.toIntOrNull()

        val item = if (recipeId == null) {
            api.findRecipeByUrl(accountName, url)
        } else {
            api.findRecipeById(accountName, recipeId)
        } ?: return null

        // If the stored item cannot be decoded, resolved becomes null, and loadRecipePage then
        // falls back to fetching HTML.
        val detail = decodeCachedRecipe(Gson(), item)?.recipe
        val resolved = detail?.let {
            // A non-blank locally saved image path is put into the decoded detail in place of its
            // image.
            if (!item.imageLocalPath.isNullOrBlank()) {
                RecipeDetail.`copy$default`(it, item.imageLocalPath, null, false, null, null, 0x3800040)
            } else {
                it
            }
        }
        LogConfig.logVerbose(accountName, item.recipeId)
        return resolved
    }

    suspend fun loadRecipePage(url: String): AuthResult<RecipeDetail> {
        val normalized = url
            .replace("www.povarioshka.com", "www.povarenok.ru", ignoreCase = true)
            .replace("povarioshka.com", "www.povarenok.ru", ignoreCase = true)
        // Only URLs classified as RECIPE_DETAIL try the stored copy first. Every other URL, and
        // any stored-lookup miss, goes to the bookmarks-including fetch.
        if (UrlClassifier.classify(normalized) == UrlType.RECIPE_DETAIL) {
            val detail = loadRecipe(normalized)
            if (detail != null) {
                return SuccessResult(detail)
            }
        }
        return fetchHtml(normalized, includeBookmarks = true)
    }

    suspend fun loadCookbook(page: Int, url: String): AuthResult<List<RecipeItem>> {
        LogConfig.logVerbose(url, page)
        val pageType = UrlClassifier.classify(url)
        // Only COOKBOOK URLs try stored recipes. A null from loadBookRecipes falls through to
        // fetching the paged HTML.
        if (pageType == UrlType.COOKBOOK) {
            val recipes = loadBookRecipes(page, url)
            if (recipes != null) {
                return SuccessResult(recipes)
            }
        }
        val pagedUrl = withPage(url, page)
        LogConfig.logVerbose(pagedUrl)

        val htmlResult = remote.fetchText(pagedUrl, pageType == UrlType.COOKBOOK)
        // Logs either the fetched length or the error message, so failures are visible before
        // parsing.
        LogConfig.logVerbose(
            when (htmlResult) {
                is SuccessResult -> "SUCCESS (${htmlResult.value.length} chars)"
                is ErrorResult2 -> "ERROR: ${htmlResult.message}"
            }
        )
        return withContext(Dispatchers.Default) { cache.parseCookbookPage(htmlResult, pagedUrl) }
    }

    /**
     * Выполняет поиск рецептов по ключевому слову на povarenok.ru
     * GET https://www.povarenok.ru/recipes/search/?name=<query>
     */
    @Throws(UnsupportedEncodingException::class)
    suspend fun searchRecipes(query: String): AuthResult<String> {
        // The query is percent-encoded in windows-1251, with spaces becoming "+". If that charset
        // is unsupported, the declared UnsupportedEncodingException is thrown.
        val encoded = URLEncoder.encode(query, "windows-1251")
        val url = "https://www.povarenok.ru/recipes/search/?name=$encoded"
        val htmlResult = remote.get(url, false)
        return when (htmlResult) {
            is SuccessResult -> try {
                SuccessResult(htmlResult.value.text)
            } catch (e: Throwable) {
                ErrorResult2("Ошибка парсинга данных", e, AuthError.ParseError)
            }
            is ErrorResult2 -> htmlResult
        }
    }
}
