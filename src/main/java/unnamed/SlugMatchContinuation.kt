/*
 * Runs an action only while the signed-in profile's cookbook slug still equals the expected one.
 * On a mismatch, the menu's cookbook section is redrawn from the cached categories instead. If the
 * session is not admissible, login is checked with a refresh, and a failed check shows the login
 * dialog. The slug is read again afterwards, so a login that changed the profile skips the action.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class SlugMatchContinuation(
    private val viewModel: RightMenuFragment,
    private val expectedSlug: String,
    private val action: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Wraps a Clock-typed action in the plain callback; the completion argument is not used.
     */
    constructor(viewModel: RightMenuFragment, expectedSlug: String, action: Clock, completion: kotlin.coroutines.Continuation<*>?) :
        this(viewModel, expectedSlug, { action.invoke(); Unit })

    // Runs the action only while the signed-in profile still matches the expected slug.
    override suspend fun invoke(scope: CoroutineScope) {
        val other = viewModel.authRepository.session.fetchCookbookSlug()
        if (other != expectedSlug) {
            val check = viewModel.cookbookRepository
            viewModel.updateCookbookSection(check.remote.categories.value)
            return
        }
        if (!(viewModel.viewModelProvider.value as SessionViewModel).isAdmissible(expectedSlug)) {
            val loggedIn = viewModel.authRepository.isLoggedInWithRefresh(true)
            if (!loggedIn) {
                viewModel.showLoginDialog()
                return
            }
        }
        val second = viewModel.authRepository.session.fetchCookbookSlug()
        if (second != expectedSlug) {
            return
        }
        action()
    }
}
