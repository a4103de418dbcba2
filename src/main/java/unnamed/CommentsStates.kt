package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

/** The recipe as the screen has it: loading (again, when retrying), failed (with the message) or loaded. */
sealed interface RecipeState {
    data class Loading(val retrying: Boolean) : RecipeState
    data class Failed(val message: String) : RecipeState
    data class Content(val recipe: RecipeDetail) : RecipeState
}

/**
 * The comments block: hidden (no premium, or no recipe yet), loading, the merged comment tree of
 * a tab with the next page the site offers, a tab without comments, or a tab that failed to load.
 */
abstract class CommentsState {
    companion object {
        val Idle: CommentsState get() = CommentsHidden
        val Loading: CommentsState get() = CommentsLoading

        /** The first page of a tab, merged. */
        fun Loaded(comments: List<Comment>, tab: CommentsTab, nextPage: Int?): CommentsState =
            if (comments.isEmpty()) EmptyTabState(tab) else CommentsLoaded(comments, tab, nextPage)
    }
}

object CommentsHidden : CommentsState() {
    override fun toString() = "Hidden"
}

object CommentsLoading : CommentsState() {
    override fun toString() = "Loading"
}

data class CommentsLoaded(
    @JvmField val comments: List<Comment>,
    @JvmField val tab: CommentsTab,
    @JvmField val nextPage: Int?,
) : CommentsState()

/** A tab's own state that is not a list: empty (EmptyTabState). */
abstract class TabState : CommentsState()

typealias CommentsEmpty = EmptyTabState
typealias LoadedCommentsState = CommentsLoaded

/** The user's own review of the recipe (the RATE tab): not known yet, or loaded (null: none). */
interface ReviewState

object ReviewUnknown : ReviewState

data class ReviewLoaded(@JvmField val review: UserReview?) : ReviewState

/** A review the user left: its comment id and rating. */
data class UserReview(val commentId: Long, val rating: Int)

/** What a composer message answers: a reply to a comment, or an edit of one's own. */
interface CommentTarget

/** The comment being replied to and the name shown for its author. */
data class ReplyTarget(@JvmField val id: Long, @JvmField val author: String) : CommentTarget

typealias CommentReplyTarget = ReplyTarget

/**
 * The composer: a draft with its reply and edit targets, a message waiting to be sent, one being
 * sent, one refused (with the reason shown), one that needs a site login, or one just sent.
 */
sealed interface MessageState {
    data class Draft(val text: String, val replyTarget: ReplyTarget? = null, val editTarget: CommentEditTarget? = null) : MessageState
    data class Pending(val text: String, val target: CommentTarget) : MessageState
    data class LoginRequired(val text: String, val replyTarget: ReplyTarget?, val editTarget: CommentEditTarget?) : MessageState
    object Submitted : MessageState
}

/** The composer while its text is being sent; further sends wait for it. */
data class LoadingState(@JvmField val text: String) : MessageState

/** The composer's text refused, before sending or by the site, with the message to show. */
data class DraftError(@JvmField val text: String, @JvmField val error: CommentSubmitError) : MessageState

/** The composer reset to a text (usually empty) and its remaining targets. */
data class DraftReset(@JvmField val text: String, @JvmField val replyTarget: ReplyTarget?, @JvmField val editTarget: CommentEditTarget?) : MessageState

typealias CommentDraft = MessageState.Draft
typealias ComposerDraft = MessageState.Draft
typealias ComposerLoginRequired = MessageState.LoginRequired
typealias ComposerSubmitted = MessageState.Submitted
typealias CommentComposer = MessageState.Draft
typealias CommentComposerLoading = LoadingState

/**
 * kotlinx.coroutines' MutableStateFlow in its decompiled shape: update(expected, value) sets value
 * when the current value is expected, or always when expected is null.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class DraftCommentStore<T>(initial: T) : MutableStateFlow<T> by MutableStateFlow(initial) {
    fun update(expected: T?, value: T): Boolean =
        if (expected == null) {
            this.value = value
            true
        } else {
            compareAndSet(expected, value)
        }

    fun updateState(expected: T?, value: T): Boolean = update(expected, value)
}

/**
 * The comments' one-off effects for the screen, sent through the view model's effect channel
 * (uploadLimiter): a message becomes a toast (ShowToastEffect); the site login needed goes as is.
 */
class CommentEvents(private val channel: kotlinx.coroutines.channels.SendChannel<UiEffect>) {
    fun tryEmit(event: UiEffect): Boolean = channel.trySend(toEffect(event)).isSuccess

    suspend fun emit(event: UiEffect) = channel.send(toEffect(event))

    private fun toEffect(event: UiEffect): UiEffect = if (event is MessageEvent) ShowToastEffect(event.messageRes) else event
}

/** A comments message, shown as a toast of its string. */
data class MessageEvent(@JvmField val messageRes: Int) : UiEffect()

/** Posting needs a site login (the login dialog). */
object LoginRequiredEvent : UiEffect()

/** The submission outcome in the names of the comment submitter. */
typealias CommentSubmitResult = Payload?
typealias CommentSubmitSuccess = CommentSuccess
typealias SubmitUnauthorized = SessionExpiredPayload
typealias SubmitAntiFlood = AntiFloodPayload
typealias SubmitDuplicate = SamePayload
typealias SubmitCommentsClosed = ClosedPayload
typealias SubmitCaptchaRequired = CaptchaPayload
typealias SubmitPostingRestricted = SilentPayload
typealias SubmitSpamRejected = CSpamPayload
typealias SubmitInvalid = ValidationError
typealias CommentSubmitFailure = ErrorWrapper
typealias ErrorInfo = ErrorResult2
typealias SubmitError = CommentSubmitError
typealias ReplyRequest = CommentRequestBlock
typealias CommentRequest = QuestionRequest
