/*
 * Value object naming one comment by its numeric id; equality and hash depend only on commentId,
 * so two instances for the same comment match as map keys.
 */
package unnamed;

public final class CommentEditTarget {
    public final long commentId;
    public CommentEditTarget(long commentId) {
        this.commentId = commentId;
    }
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CommentEditTarget)) {
            return false;
        } else {
            return commentId == ((CommentEditTarget) other).commentId;
        }
    }
    public final int hashCode() {
        return Long.hashCode(commentId);
    }
    public final String toString() {
        return "EditTarget(commentId=" + commentId + ")";
    }
}
