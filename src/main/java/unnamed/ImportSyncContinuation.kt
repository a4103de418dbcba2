/*
 * Loads the recipe page for the owner's URL while a side job runs in the given scope, then
 * publishes a loaded or an error state to the owner's draft store. On success it also records the
 * recipe id, reloads everything when the user is logged in, and adds a recent-recipe entry once
 * per screen.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ImportSyncContinuation(
    private val owner: CommentsViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // This job is cancelled in the finally block, so it lives only as long as this load,
        // whether the load succeeds, fails or throws.
        val job = CoroutineUtils.launch(
            scope = scope,
            context = null,
            start = null,
            block = ImportSyncLoad(
                owner = owner,
                continuation = null
            ),
            3
        )
        try {
            val result = owner.cookbookRepository.loadRecipePage(
                recipeUrl = owner.extraUrl
            )
            if (result is SuccessResult) {
                val detail = result.data as RecipeDetail
                owner.commentPosition = detail.getId()
                val draftState = LoadedStateUpdate(downloadedRecipe = detail)
                owner.draftStore.clear(position = null, state = draftState)
                // The cast assumes loggedIn holds a Boolean, and any other value throws
                // ClassCastException.
                if (owner.authState.loggedIn.value as Boolean) {
                    owner.reloadAll()
                }
                // The entry is written only once per screen
                if (owner.loadScheduled.not()) {
                    // The flag is set before the insert, so a failing insert is not retried by a
                    // later load.
                    owner.loadScheduled = true
                    val progressState = owner.progressState
                    val timestamp = System.currentTimeMillis()
                    val entry = RecentRecipeEntry(
                        timestamp,
                        owner.extraUrl,
                        detail.getTitle(),
                        detail.getImageUrl()
                    )
                    val dao = progressState.dao as RecentRecipeDao
                    CloseableUtils.withContext(dao.context, InsertRecentRecipe(dao, entry, 50, null))
                }
            } else if (result is ErrorResult2) {
                // The whole error result is wrapped, so the error state carries the failure
                // unchanged.
                val errorState = ErrorStateUpdate(
                    launchResult = result
                )
                owner.draftStore.clear(position = null, state = errorState)
            } else {
                throw NoWhenBranchMatchedException()
            }
        } finally {
            job.cancel(cause = null)
        }
    }
}
