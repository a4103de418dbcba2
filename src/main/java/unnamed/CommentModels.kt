package unnamed

import android.net.Uri

/** One comment of a recipe with its nested replies, as CommentParser reads it from the comments page. */
data class Comment(
    @JvmField val id: Long?,
    @JvmField val topParentId: Long?,
    @JvmField val author: String?,
    @JvmField val profileUrl: String?,
    @JvmField val avatarUrl: String?,
    @JvmField val date: String?,
    @JvmField val plainText: String,
    @JvmField val replies: List<Comment>,
    @JvmField val images: List<String>,
    @JvmField val text: RichText?,
    @JvmField val quote: RichText?,
    @JvmField val editable: Boolean,
) {
    companion object {
        /** The comment with other replies (the comment rows are keyed by the comment without its replies). */
        @JvmStatic
        fun copyWithChildren(comment: Comment, children: List<Comment>): Comment = comment.copy(replies = children)
    }
}

/** One page of comments: the comment tree, whether it is empty and the next page the pager offers. */
data class CommentsPage(
    @JvmField val items: List<Comment>,
    @JvmField val isEmpty: Boolean,
    @JvmField val nextPage: Int?,
)

/** The comments tabs and the tabtype value each sends (none for all comments). */
enum class CommentsTab(val queryValue: String?) {
    ALL(null),
    QUESTION("question"),
    RATE("rate"),
}

/** The outcome of a comment, reply, edit, question or review post. */
sealed interface Payload

typealias Payload2 = Payload

/** Accepted: the new or edited comment (id and html when the site sends them) and the reloaded first page. */
data class CommentSuccess(val id: Long?, val html: String?, val page: CommentsPage?) : Payload {
    fun withPage(page: CommentsPage?): CommentSuccess = copy(page = page)
}

typealias EditCommentResult = CommentSuccess

/** Refused before or by the site for a reason the screen names. */
data class ValidationError(val code: ErrorCode) : Payload {
    val reason: ErrorCode get() = code
}

typealias ErrorCode = ReviewFormError

/** A network, server or parse failure, with the error it came from. */
data class ErrorWrapper(val error: ErrorResult2) : Payload

/** The site session has expired: the user has to log in again. */
object SessionExpiredPayload : Payload

/** The site's refusal statuses. */
object CSpamPayload : Payload
object SamePayload : Payload
object SilentPayload : Payload
object ClosedPayload : Payload
object CaptchaPayload : Payload
object AntiFloodPayload : Payload

/** The comment form of the recipe page, or why it could not be had. */
sealed interface DocumentOutcome {
    data class Success(val metadata: CommentForm) : DocumentOutcome
    data class Failure(val error: Payload) : DocumentOutcome
}

/** A reply to the comment parentId. */
data class CommentRequestBlock(val parentId: Long, val text: String)

/** A top-level comment, or a question when question is set. */
data class QuestionRequest(val recipeId: Int, val text: String, val question: Boolean)

/** A review: text, a rating of 1 to 5 and the chosen photos. */
data class ReviewRequest(val recipeId: Int, val text: String, val rating: Int, val images: List<Uri>)

/** A review photo read for upload: its file name, type and (re-encoded) bytes. */
class AddReviewPhotoPresentationModel(val fileName: String, val mimeType: String, val bytes: ByteArray)

typealias ProcessResult<T> = AuthResult<T>

/** Cleans comment text before it is posted or put back into the composer. */
object TextSanitizer {
    /** Windows and old Mac line ends become \n; other control characters but tab are dropped. */
    @JvmStatic
    fun sanitize(text: String): String =
        text.replace("\r\n", "\n").replace('\r', '\n')
            .filter { it == '\n' || it == '\t' || !it.isISOControl() }
}

/** The comment text cleaning under the name the edit loader uses. */
typealias BaseRepository = TextSanitizer
