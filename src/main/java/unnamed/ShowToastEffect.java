/*
 * UI effect carrying a string resource id for a toast. Equality and hashing use only that id, so
 * two effects with the same resource are equal.
 */
package unnamed;

public final class ShowToastEffect extends UiEffect {
  public final int messageRes;

  public ShowToastEffect(final int messageRes) {
    this.messageRes = messageRes;
  }

  @Override
  public boolean equals(final Object other) {
    if (this == other) return true;
    if (!(other instanceof final ShowToastEffect that)) return false;

    return this.messageRes == that.messageRes;
  }

  @Override
  public int hashCode() {
    return Integer.hashCode(this.messageRes);
  }

  @Override
  public String toString() {
    return "ShowToastRes(messageRes=" + this.messageRes + ")";
  }
}
