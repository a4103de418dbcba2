/*
 * A premium review source makes the view model load if needed; any other source clears the draft
 * instead.
 */
package unnamed

class ToggleStateContinuation(
    private val viewModel: CommentsViewModel
) {
    suspend fun invoke() {
        if (viewModel.reviewSource.isPremium()) {
            viewModel.loadIfNeeded()
        } else {
            viewModel.clearDraft()
        }
    }
}
