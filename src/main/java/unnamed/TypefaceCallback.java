/*
 * Applies a typeface to the target in target.value unless cancelled is set. Success applies the
 * retrieved typeface, and failure applies the typeface given at construction. In both cases
 * refresh(false) runs only when updateTypeface returns true.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallback extends TypefaceLoadCallback {
   /**
    * Once set to true, later callbacks leave the target untouched.
    */
   public boolean cancelled;
   public final Typeface typeface;
   public final TargetRef target;

   public TypefaceCallback(TargetRef target, Typeface typeface) {
      this.typeface = typeface;
      this.target = target;
   }

   @Override
   public final void onRetrieved(Typeface tf, boolean isFallback) {
      if (!this.cancelled) {
         TypefaceTarget target = (TypefaceTarget)this.target.value;
         if (target.updateTypeface(tf)) {
            target.refresh(false);
         }

      }
   }

   @Override
   public final void onFailed(int reason) {
      if (!this.cancelled) {
         TypefaceTarget target = (TypefaceTarget)this.target.value;
         if (target.updateTypeface(this.typeface)) {
            target.refresh(false);
         }

      }
   }
}
