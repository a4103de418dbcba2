/*
 * Sends a comment draft for a recipe for CommentsViewModel and turns the result into composer
 * state, list state and one-off events. It checks the session and the logged-in flag, picks one of
 * four comment source calls, and applies the result to the visible list only if generation and
 * recipe id still match. Success clears the saved draft and targets and refreshes the list, while
 * failures keep the draft in the composer.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.teltano.povarenok.R
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class SubmitCommentContinuation(
    private val host: CommentsViewModel,
    private val draft: String,
    private val editTarget: CommentEditTarget?,
    private val recipeId: Int,
    private val submittedTab: CommentsTab,
    private val replyTarget: ReplyTarget?,
    private val isQuestion: Boolean,
    private val generation: Long,
    completion: Continuation<Any?>?,
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {
    @Suppress("LongMethod", "NestedBlockDepth")
    suspend fun invokeSuspend(result: Any): Any? {
        // Only LoginOk goes on. An unconfirmed login keeps the draft and asks the UI to log in,
        // while no result or an unknown state just keeps the draft and sends no event.
        when (host.authSession.checkSession()) {
            is LoginOk -> Unit

            is LoginUnconfirmed -> {
                host.composerState.value = ComposerDraft(draft)
                host.events.tryEmit(LoginRequiredEvent)
                return Unit
            }

            ResultNone, is LoginUnknown -> {
                host.composerState.value = ComposerDraft(draft)
                return Unit
            }
        }
        // The logged-in flag is checked even after LoginOk; when it is false the composer shows
        // the login prompt with the draft and the current reply target.
        if (!host.loggedInFlow.value) {
            host.composerState.value = ComposerLoginRequired(draft, host.activeReplyTarget(), null)
            return Unit
        }
        val submitResult: CommentSubmitResult =
            try {
                // The order picks the call: an edit beats a reply, a reply beats a review, and
                // anything else outside the RATE tab goes to postQuestion with isQuestion passed
                // through.
                if (editTarget != null) {
                    host.commentSource.editComment(recipeId, editTarget.commentId, draft, submittedTab)
                } else if (replyTarget != null) {
                    host.commentSource.addReply(recipeId, ReplyRequest(replyTarget.id, draft), submittedTab)
                } else if (submittedTab == CommentsTab.RATE) {
                    host.commentSource.addReview(
                        ReviewRequest(recipeId, draft, host.reviewRating.value, host.reviewImages.value),
                    )
                } else {
                    host.commentSource.postQuestion(CommentRequest(recipeId, draft, isQuestion))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.tree.logWarning()
                CommentSubmitFailure(ErrorInfo("Comment submission failed", e))
            }
        // Only touch the visible list when the submission still belongs to the current recipe load.
        val forCurrentPost =
            host.loggedInFlow.value &&
                generation == host.requestId &&
                recipeId == host.commentPosition
        // The tab the submission belongs to: edits and replies keep the submitted tab,
        // new posts go to the tab matching their kind.
        val tab =
            when {
                // Example: a new post from the ALL tab with isQuestion true lands on QUESTION, but
                // the same post from RATE stays on RATE, because the RATE check comes first.
                editTarget != null || replyTarget != null -> submittedTab
                submittedTab == CommentsTab.RATE -> CommentsTab.RATE
                isQuestion -> CommentsTab.QUESTION
                else -> CommentsTab.ALL
            }
        when (submitResult) {
            is CommentSubmitSuccess -> {
                // These read the view model's current targets, not the editTarget and replyTarget
                // captured for this submission.
                val resetReview =
                    tab == CommentsTab.RATE && host.activeReplyTarget() == null && host.activeEditTarget() == null
                val isEdit = host.activeEditTarget() != null
                // The saved draft and targets are cleared even when the result belongs to another
                // recipe, so restoring state later does not bring back the sent text.
                host.savedStateHandle["comment_draft"] = ""
                host.savedStateHandle.remove<Any>("comment_reply_id")
                host.savedStateHandle.remove<Any>("comment_reply_author")
                host.savedStateHandle.remove<Any>("comment_edit_id")
                if (resetReview) {
                    host.savedStateHandle["review_rating"] = 0
                    host.savedStateHandle["review_image_uris"] = ArrayList<Any>()
                    host.reviewRating.value = 0
                    host.reviewImages.value = emptyList()
                }
                if (forCurrentPost) {
                    host.cancelCommentsLoad()
                    host.selectedTab = tab
                    host.savedStateHandle["selected_comments_tab"] = tab.name
                    val page = submitResult.page
                    // A returned page replaces the list together with its next-page cursor, and an
                    // empty page shows CommentsEmpty for the tab. With no page, the tab is loaded
                    // again.
                    if (page != null) {
                        val comments = page.items
                        val nextPage = page.nextPage
                        host.nextPage = nextPage
                        host.commentsState.value =
                            if (comments.isEmpty()) {
                                CommentsEmpty(tab)
                            } else {
                                CommentsLoaded(CommentsViewModel.toCommentItems(comments), tab, nextPage)
                            }
                    } else {
                        host.loadComments(tab)
                    }
                }
                host.composerState.value = ComposerSubmitted
                host.events.tryEmit(
                    MessageEvent(if (isEdit) R.string.comment_edit_success else R.string.comment_submit_success),
                )
            }

            SubmitUnauthorized -> {
                host.composerState.value = ComposerDraft(draft)
                // The draft is kept, a forced session refresh is launched in the view model scope
                // without being awaited, and a login event goes out at once.
                host.viewModelScope.launch { host.authSession.isLoggedInWithRefresh(true) }
                host.events.tryEmit(LoginRequiredEvent)
            }

            SubmitAntiFlood -> host.showSubmitError(draft, SubmitError.ANTI_FLOOD)

            SubmitDuplicate -> host.showSubmitError(draft, SubmitError.DUPLICATE)

            SubmitCommentsClosed -> host.showSubmitError(draft, SubmitError.COMMENTS_CLOSED)

            SubmitCaptchaRequired -> host.showSubmitError(draft, SubmitError.CAPTCHA_REQUIRED)

            SubmitPostingRestricted -> host.showSubmitError(draft, SubmitError.POSTING_RESTRICTED)

            SubmitSpamRejected -> host.showSubmitError(draft, SubmitError.SPAM_REJECTED)

            is SubmitInvalid -> {
                val error =
                    when (submitResult.reason.ordinal) {
                        0 -> SubmitError.EMPTY_TEXT
                        1, 2, 3 -> SubmitError.FORM_UNAVAILABLE
                        4 -> SubmitError.RATING_REQUIRED
                        5 -> SubmitError.REVIEW_TOO_SHORT
                        6 -> SubmitError.IMAGES_REQUIRED
                        7 -> SubmitError.TOO_MANY_IMAGES
                        8 -> SubmitError.UNSUPPORTED_IMAGE
                        9 -> SubmitError.EDIT_EXPIRED
                        else -> throw NoWhenBranchMatchedException()
                    }
                host.showSubmitError(draft, error)
            }

            is CommentSubmitFailure -> host.showSubmitError(draft, SubmitError.NETWORK)

            else -> host.showSubmitError(draft, SubmitError.NETWORK)
        }
        return Unit
    }

    override fun invoke(
        value: CoroutineScope,
        completion: Continuation<Any?>,
    ): Any? = suspend { create(value, completion).invokeSuspend(Unit) }.startCoroutineUninterceptedOrReturn(completion)

    fun create(
        value: Any?,
        completion: Continuation<*>?,
    ): SubmitCommentContinuation =
        SubmitCommentContinuation(
            host,
            draft,
            editTarget,
            recipeId,
            submittedTab,
            replyTarget,
            isQuestion,
            generation,
            completion as Continuation<Any?>?,
        )
}
