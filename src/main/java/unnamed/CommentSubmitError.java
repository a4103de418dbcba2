/*
 * Lists the ways a comment or review submission or edit can fail, each bound to the string
 * resource id of its user-facing message.
 */
package unnamed;

import com.teltano.povarenok.R;

public enum CommentSubmitError {
    EMPTY_TEXT(R.string.comment_submit_empty),
    ANTI_FLOOD(R.string.comment_submit_antiflood),
    DUPLICATE(R.string.comment_submit_duplicate),
    COMMENTS_CLOSED(R.string.comment_submit_closed),
    CAPTCHA_REQUIRED(R.string.comment_submit_captcha),
    POSTING_RESTRICTED(R.string.comment_submit_restricted),
    SPAM_REJECTED(R.string.comment_submit_spam),
    FORM_UNAVAILABLE(R.string.comment_submit_form_unavailable),
    NETWORK(R.string.comment_submit_network),
    RATING_REQUIRED(R.string.review_rating_required),
    REVIEW_TOO_SHORT(R.string.review_text_too_short),
    IMAGES_REQUIRED(R.string.review_images_required),
    TOO_MANY_IMAGES(R.string.review_too_many_images),
    UNSUPPORTED_IMAGE(R.string.review_unsupported_image),
    EDIT_EXPIRED(R.string.comment_edit_expired);

    /**
     * The resource id given to each constant; getMessageRes returns it unchanged, for the caller
     * to resolve into text.
     */
    private final int messageRes;

    CommentSubmitError(int messageRes) {
        this.messageRes = messageRes;
    }

    public final int getMessageRes() {
        return messageRes;
    }
}
