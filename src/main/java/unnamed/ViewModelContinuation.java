/*
 * Stores the suspended state of PremiumViewModel.onTributeRefunded. u saves the resumed result,
 * sets the sign bit of label, and calls onTributeRefunded again with a null first argument and
 * this object.
 */
package unnamed;

import java.util.Set;

public final class ViewModelContinuation extends b00 {
   int label;
   Object spilled;
   Object result;
   final PremiumViewModel owner;

   public ViewModelContinuation(PremiumViewModel owner, b00 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object u(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      PremiumViewModel viewModel = this.owner;
      Set activeStates = PremiumViewModel.ACTIVE_STATES;
      return viewModel.onTributeRefunded(null, this);
   }
}
