package unnamed

import kotlinx.coroutines.CoroutineScope

class SlugMatchContinuation(
    private val viewModel: RightMenuFragment,
    private val expectedSlug: String,
    private val action: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    // Runs the action only while the signed-in profile still matches the expected slug.
    override suspend fun invoke(scope: CoroutineScope) {
        // If the profile slug differs, the cookbook model is rebuilt from cached categories and
        // the action is skipped.
        val other = viewModel.authRepository.sessionSnapshot.awaitSlug()
        if (other != expectedSlug) {
            val check = viewModel.cookbookRepository
            viewModel.cookbookModel(check.remote.categories.value)
            return
        }
        if (!viewModel.viewModelProvider.value.swipeX(expectedSlug)) {
            // A refreshed login check runs only when swipeX rejects the slug.
            val loggedIn = viewModel.authRepository.isLoggedInWithRefresh(true)
            if (!loggedIn) {
                viewModel.loginDialogModel()
                return
            }
        }
        // The slug is read again because the session may have changed during the suspensions
        // above.
        val second = viewModel.authRepository.sessionSnapshot.awaitSlug()
        if (second != expectedSlug) {
            return
        }
        action()
    }
}
