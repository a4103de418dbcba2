/*
 * Immutable value that pairs a Comment with the depth at which it is shown. Equality, hashing and
 * text are all built from both fields.
 */
package unnamed;

public final class CommentRow {
  public final Comment comment;

  public final int nestingLevel;

  public CommentRow(Comment comment, int nestingLevel) {
    this.comment = comment;
    this.nestingLevel = nestingLevel;
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) return true;
    if (object instanceof CommentRow) {
      final CommentRow destructuredOther = (CommentRow) object;
      // Both fields must match, so the same comment at depth 1 and at depth 2 counts as two
      // distinct rows.
      return comment.equals(destructuredOther.comment) && nestingLevel == destructuredOther.nestingLevel;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Uses the usual multiplier of 31 so that equal rows hash alike, as equals requires; a null
    // comment throws here.
    int result = comment.hashCode();
    result = result * 31 + Integer.hashCode(nestingLevel);
    return result;
  }

  @Override
  public final java.lang.String toString() {
    return "Row(comment=" + comment + ", nestingLevel=" + nestingLevel + ")";
  }
}
