/*
 * Loads one comments page and merges it into the view model's state, but only while the view model
 * still refers to the same request, recipe and tab. On success the page's items are appended to
 * those already shown and the next page is stored. An empty merge shows the tab's empty state. On
 * failure a toast effect is sent. In both cases, if the user is not logged in, the draft is
 * cleared instead.
 */
package unnamed

import com.teltano.povarenok.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

class CommentsPageLoader(
    private val viewModel: CommentsViewModel,
    private val recipeId: Int,
    private val tab: CommentsTab,
    private val page: Int,
    private val generation: Long,
    private val completion: Continuation<Any?>?,
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * Starts the suspend body directly with the given completion and returns either its result or
     * the suspension marker.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? =
        suspend { invoke() }.startCoroutineUninterceptedOrReturn(completion)

    suspend operator fun invoke() {
        val result = viewModel.commentSource.loadCommentPage(
            recipeId = recipeId,
            selectedTab = tab,
            commentPage = page,
        )
        // The result is dropped if a newer request changed requestId, the recipe position changed,
        // or the tab changed, so a stale response cannot overwrite state.
        if (generation != viewModel.requestId) return
        val currentRecipeId = viewModel.commentPosition ?: return
        if (recipeId != currentRecipeId) return
        if (tab != viewModel.selectedTab) return
        val isLoggedIn = viewModel.loggedInFlow.value
        when (result) {
            is SuccessResult -> {
                if (!isLoggedIn) {
                    viewModel.clearDraft()
                    return
                }
                // Earlier items are kept only when the current state is loaded. Any other state
                // starts from an empty list, so the merge then holds just this page.
                val previousItems = (viewModel.commentsState.value as? LoadedCommentsState)?.comments.orEmpty()
                (result.value as CommentsPage).also { pageResult ->
                    viewModel.pendingPosition = pageResult.nextPage
                    val mergedItems = viewModel.appendComments(
                        items = previousItems + pageResult.items,
                    )
                    // The nextPage stored in the new state is read back from pendingPosition,
                    // which was just set from this page.
                    viewModel.commentsState.value = if (mergedItems.isEmpty()) {
                        EmptyTabState(tab)
                    } else {
                        LoadedCommentsState(
                            comments = mergedItems,
                            tab = tab,
                            nextPage = viewModel.pendingPosition,
                        )
                    }
                }
            }
            is ErrorResult2 -> {
                if (!isLoggedIn) {
                    viewModel.clearDraft()
                    return
                }
                viewModel.uploadLimiter.send(
                    element = ShowToastEffect(
                        R.string.comments_error,
                    ),
                )
            }
        }
    }
}
