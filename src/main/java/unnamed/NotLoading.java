/*
 * Load state for not loading, carrying only whether the end of pagination was reached; ENDED and
 * NOT_ENDED are shared instances for the two values. Equality and hashing go by that flag, so
 * separately built instances with the same flag are equal.
 */
package unnamed;

public final class NotLoading extends FlaggedState {
   public static final NotLoading ENDED = new NotLoading(true);
   public static final NotLoading NOT_ENDED = new NotLoading(false);

   public NotLoading(final boolean endOfPaginationReached) {
      super(endOfPaginationReached);
   }

   @Override
   public final boolean equals(final Object other) {
      if (other instanceof NotLoading) {
         return this.endOfPaginationReached == ((NotLoading)other).endOfPaginationReached;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Boolean.hashCode(this.endOfPaginationReached);
   }

   @Override
   public final String toString() {
      return "NotLoading(endOfPaginationReached=" + this.endOfPaginationReached + ')';
   }
}
