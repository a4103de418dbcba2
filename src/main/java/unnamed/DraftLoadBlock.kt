/*
 * Once the repository loads the draft, the saved comment text (empty if none) becomes the draft,
 * unless loading failed or the state already left LoadingState.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class DraftLoadBlock(
    private val host: CommentsViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val result = host.settingsRepository.loadDraft()
        if (result is RepositoryFailure) return
        if (host.draftState.value !is LoadingState) return
        val text = host.savedState.get<String>("comment_draft").orEmpty()
        host.draftState.value = CommentDraft(text)
    }
}
