package unnamed

/**
 * The signed-in user's cookbook rubrics for the session view model: [loadLocal] shows the stored
 * ones, [refresh] reads them from the site; a cookbook the site confirmed counts as suggested.
 */
class SuggestionRepository(private val cookbookRepository: CookbookRepository2) {
    @Volatile private var confirmedSlug: String? = null

    suspend fun loadLocal() {
        val repository = cookbookRepository.categoryRepository
        val owner = repository.session.session.fetchCookbookSlug() ?: return
        repository.parser.getRubricsForOwner(owner)?.let { cookbookRepository.store.rubrics.value = it }
    }

    suspend fun refresh() {
        val owner = cookbookRepository.categoryRepository.session.session.fetchCookbookSlug()
        if (cookbookRepository.refreshRubrics()) confirmedSlug = owner
    }

    fun isSuggested(slug: String): Boolean = slug == confirmedSlug
}
