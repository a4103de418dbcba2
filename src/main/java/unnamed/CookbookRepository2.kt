package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The user's cookbook as the sections sheet and the recipe screen see it: its rubrics ([store]),
 * the rubric pages ([categoryRepository], also read as [remote]) and the cookbook edits ([api]).
 */
class CookbookRepository2(
    val categoryRepository: CategoryRepository,
    val api: RecipeEditRepository,
) {
    val remote: CategoryRepository get() = categoryRepository

    @JvmField val store = CookbookRubricsState()

    /**
     * Shows the stored rubrics of the signed-in owner at once, then the rubrics of the owner's book
     * page; a list the site confirms is stored for the next start. False without an owner or when
     * the page can't be read.
     */
    suspend fun refreshRubrics(): Boolean {
        val owner = categoryRepository.session.session.fetchCookbookSlug() ?: return false
        categoryRepository.parser.getRubricsForOwner(owner)?.let { store.rubrics.value = it }
        val result = categoryRepository.loadCategories(CategoryRepository.buildBookUrl(owner))
        if (result !is SuccessResult<*>) return false
        val fetched = result.value as FetchedRubrics
        @Suppress("UNCHECKED_CAST")
        val rubrics = fetched.rubrics as List<CookbookRubric>
        store.rubrics.value = rubrics
        categoryRepository.categories.value = rubrics
        if (fetched.canPersist) categoryRepository.parser.saveRubrics(owner, rubrics)
        return true
    }
}

/** The rubrics of the signed-in user's cookbook; null until they are first read. */
class CookbookRubricsState {
    @JvmField val rubrics = MutableStateFlow<List<CookbookRubric>?>(null)
}
