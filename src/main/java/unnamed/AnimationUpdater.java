/*
 * Applies each frame of a ValueAnimator to a ViewHolder's view, with mode picking the property: 0
 * sets alpha, 1 sets X and Y scale together, and any other mode sets vertical translation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
   public final int mode;
   public final ViewHolder holder;

   public AnimationUpdater(ViewHolder holder, int mode) {
      this.mode = mode;
      this.holder = holder;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      int mode = this.mode;
      ViewHolder holder = this.holder;
      switch (mode) {
         case 0:
            // Modes 0 and 1 cast the animated value to Float, so the animator must produce floats,
            // as ValueAnimator.ofFloat does.
            holder.view.setAlpha((Float) animator.getAnimatedValue());
            return;
         case 1: {
            float scale = (Float) animator.getAnimatedValue();
            View view = holder.view;
            view.setScaleX(scale);
            view.setScaleY(scale);
            return;
         }
         case 2: {
            // Modes 2 and above cast to Integer, so they need an int animator such as
            // ValueAnimator.ofInt, or the cast throws ClassCastException.
            int translation = (Integer) animator.getAnimatedValue();
            holder.view.setTranslationY(translation);
            return;
         }
         default: {
            int translation = (Integer) animator.getAnimatedValue();
            holder.view.setTranslationY(translation);
            return;
         }
      }
   }
}
