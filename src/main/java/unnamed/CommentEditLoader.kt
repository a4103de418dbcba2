/*
 * Switches the comment composer to editing one comment, loading its text from commentSource and
 * recording the edit state in savedState.
 */
package unnamed

import com.teltano.povarenok.R
import kotlinx.coroutines.launch

fun CommentsViewModel.startCommentEdit(recipeId: Int, commentId: Long) {
    launch {
        val draft = savedState.get<String>("comment_draft") ?: ""
        draftState.value = CommentComposerLoading(draft)
        when (val result = commentSource.fetchEditForm(recipeId, commentId)) {
            is Success -> {
                val sanitized = BaseRepository.sanitize(result.value)
                savedState["comment_edit_id"] = commentId
                savedState["comment_draft"] = sanitized
                // Edit and reply targets exclude each other, so the reply keys are dropped.
                savedState.remove<Int>("comment_reply_id")
                savedState.remove<String>("comment_reply_author")
                draftState.value = CommentComposer(sanitized, null, CommentEditTarget(commentId))
            }
            is ErrorResult -> {
                events.tryEmit(MessageEvent(R.string.error_loading))
                // On failure the earlier draft and reply target are kept, so nothing typed is
                // lost.
                draftState.value = CommentComposer(draft, currentReplyTarget(), null)
            }
        }
    }
}
