package unnamed

import com.teltano.povarenok.R

class CommentsPageLoader(
    private val viewModel: CommentsViewModel,
    private val recipeId: Int,
    private val tab: CommentsTab,
    private val page: Int,
    private val generation: Long,
) : SuspendLambda(2) {
    override suspend operator fun invoke() {
        val result = viewModel.repository.loadCommentPage(
            recipeId = recipeId,
            tab = tab,
            page = page,
        )
        // Drop the page if a newer request, another recipe or another tab took over while loading,
        // so stale results never overwrite state.
        if (generation != viewModel.requestId) return
        val currentRecipeId = viewModel.commentPosition ?: return
        if (recipeId != currentRecipeId) return
        if (tab != viewModel.selectedTab) return
        val isLoggedIn = viewModel.loggedInFlow.delegate.value as Boolean
        when (result) {
            is SuccessResult -> {
                // When logged out, the draft is cleared and comment state is left untouched.
                if (!isLoggedIn) {
                    viewModel.clearDraft()
                    return
                }
                // New page items are appended to those already loaded, and mergeComments sees both
                // together.
                val previousItems = (viewModel.commentsState.value as? LoadedCommentsState)?.items.orEmpty()
                (result.value as CommentPage).also { pageResult ->
                    viewModel.pendingPosition = pageResult.hasNextPage
                    val mergedItems = CommentsViewModel.mergeComments(
                        items = previousItems + pageResult.items,
                    )
                    // An empty merge shows the tab's empty state rather than an empty list.
                    viewModel.commentsState.value = if (mergedItems.isEmpty()) {
                        EmptyTabState(tab = tab)
                    } else {
                        LoadedCommentsState(
                            items = mergedItems,
                            tab = tab,
                            hasNextPage = viewModel.pendingPosition,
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
                        messageResId = R.string.comments_error,
                    ),
                )
            }
            else -> CollectionFactory.throwUnsupported()
        }
    }
}
