package unnamed

/** The recipe as the screen has it: loading (again, when retrying) or loaded. */
sealed interface RecipeState {
    data class Loading(val retrying: Boolean) : RecipeState
    data class Content(val recipe: RecipeDetail) : RecipeState
}

/** The comments block: nothing shown (no premium, or no recipe yet), loading, or the merged comment tree. */
sealed interface CommentsState {
    object Idle : CommentsState
    object Loading : CommentsState
    data class Loaded(val comments: List<Comment>) : CommentsState
}

/** What a composer message answers: a reply to a comment, or an edit of one's own. */
interface CommentTarget

/** The comment being replied to and the name shown for its author. */
data class CommentReplyTarget(val id: Long, val author: String) : CommentTarget

/** The composer: a draft with its reply and edit targets, or a message waiting to be sent. */
sealed interface MessageState {
    data class Draft(val text: String, val replyTarget: CommentReplyTarget?, val editTarget: CommentEditTarget?) : MessageState
    data class Pending(val text: String, val target: CommentTarget) : MessageState
}
