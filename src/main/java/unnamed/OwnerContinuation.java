/*
 * Stores the suspended state of PremiumAccessManager.resolveSession. u saves the resumed result,
 * sets the sign bit of label and calls resolveSession again with this object.
 */
package unnamed;

public final class OwnerContinuation extends b00 {
   int label;
   Object result;
   final PremiumAccessManager owner;

   public OwnerContinuation(PremiumAccessManager owner, b00 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object u(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.resolveSession(this);
   }
}
