/*
 * Enumerates ten review-form error kinds as plain constants with no data or behavior.
 */
package unnamed;

public enum ReviewFormError {
    EMPTY_TEXT,
    FORM_UNAVAILABLE,
    RECIPE_ID_MISMATCH,
    INVALID_PARENT_COMMENT,
    RATING_REQUIRED,
    REVIEW_TOO_SHORT,
    IMAGES_REQUIRED,
    TOO_MANY_IMAGES,
    UNSUPPORTED_IMAGE,
    EDIT_EXPIRED
}
