package unnamed

/** The recipe as the screen has it: loading (again, when retrying), failed (with the message) or loaded. */
sealed interface RecipeState {
    data class Loading(val retrying: Boolean) : RecipeState
    data class Failed(val message: String) : RecipeState
    data class Content(val recipe: RecipeDetail) : RecipeState
}

/**
 * The comments block: nothing shown (no premium, or no recipe yet), loading, the merged comment
 * tree of a tab (with the next page to load, if any), or an empty or failed tab
 * (EmptyTabState, TabErrorState).
 */
interface CommentsState

object CommentsHidden : CommentsState

object CommentsLoading : CommentsState

data class CommentsLoaded(
    @JvmField val comments: ArrayList<Comment>,
    @JvmField val tab: CommentsTab = CommentsTab.ALL,
    @JvmField val nextPage: Int? = null,
) : CommentsState

/** The user's own review of the recipe (the RATE tab): not known yet, or loaded (null: none). */
interface ReviewState

object ReviewUnknown : ReviewState

data class ReviewLoaded(@JvmField val review: UserReview?) : ReviewState

/** A review the user left: its comment id and rating. */
data class UserReview(val commentId: Long, val rating: Int)

/** What a composer message answers: a reply to a comment, or an edit of one's own. */
interface CommentTarget

/** The comment being replied to and the name shown for its author. */
data class CommentReplyTarget(val id: Long, val author: String) : CommentTarget

/** The composer: a draft with its reply and edit targets, or a message waiting to be sent. */
sealed interface MessageState {
    data class Draft(val text: String, val replyTarget: CommentReplyTarget?, val editTarget: CommentEditTarget?) : MessageState
    data class Pending(val text: String, val target: CommentTarget) : MessageState
}
