/*
 * Receives a Boolean and, only while target's state is still a PendingState, replaces that state.
 * Kind 0 stores the unit singleton and ignores the value. Any other kind stores the Boolean
 * itself.
 */
package unnamed;

import android.webkit.ValueCallback;

public final class BooleanCallback implements ValueCallback {
   public final int kind;
   public final StateHolder target;

   public BooleanCallback(StateHolder target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onReceiveValue(Object value) {
      int kind = this.kind;
      StateHolder target = this.target;
      switch(kind) {
      case 0:
         Boolean capability = (Boolean)value;
         // A state that has already moved past PendingState is left alone, so a late or repeated
         // callback cannot overwrite it.
         if (target.getState() instanceof PendingState) {
            target.setState(UnitSingleton.INSTANCE);
         }

         return;
      default:
         Boolean dispatcherActive = (Boolean)value;
         if (target.getState() instanceof PendingState) {
            target.setState(dispatcherActive);
         }

      }
   }
}
