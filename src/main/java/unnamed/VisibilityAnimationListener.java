/*
 * Keeps a view visible while an animation runs and applies the target visibility when it ends,
 * unless the animation was cancelled. While active it suppresses layout on the view's parent.
 * Pausing and resuming the surrounding transition toggles both the suppression and the transition
 * visibility. mIsCanceled is shared by the end and pause/resume handlers, so a cancelled run never
 * overwrites the visibility afterwards.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** A transition listener to apply visibility changes at the start or end of a transition. */
public final class VisibilityAnimationListener extends AnimatorListenerAdapter implements TransitionCallback {

  public final View view;
  public final int finalVisibility;
  public final ViewGroup parent;
  /**
   * Always true as constructed; setSuppressLayout does nothing when it is false.
   */
  public final boolean enabled;

  public boolean mIsCanceled = false;

  public VisibilityAnimationListener(View view, int finalVisibility) {
    this.view = view;
    this.finalVisibility = finalVisibility;
    // Captured once; a view without a parent gets no layout suppression and no invalidation.
    parent = (ViewGroup) view.getParent();
    enabled = true;
    setSuppressLayout(true);
  }

  @Override
  public void onAnimationStart(Animator animator, boolean b) {
    // b is the reverse flag; only a reversed start forces the view visible.
    if (b) {
      ViewVisibility.setTransitionVisibility(view, View.VISIBLE);
      View parent = this.parent;
      if (parent != null) parent.invalidate();
    }
  }

  @Override
  public void onAnimationEnd(Animator animator, boolean b) {
    // Only a forward end applies the final visibility and lifts suppression; a reversed end
    // changes nothing.
    if (!b) {
      if (!mIsCanceled) {
        ViewVisibility.setTransitionVisibility(view, finalVisibility);
        View parent = this.parent;
        if (parent != null) parent.invalidate();
      }
      setSuppressLayout(false);
    }
  }

  @Override
  public void onAnimationCancel(Animator animator) {
    // Read by the end and pause/resume handlers.
    mIsCanceled = true;
  }

  @Override
  public void onAnimationStart(Animator animator) {}

  @Override
  public void onAnimationEnd(Animator animator) {
    if (!mIsCanceled) {
      ViewVisibility.setTransitionVisibility(view, finalVisibility);
      View parent = this.parent;
      if (parent != null) parent.invalidate();
    }
    setSuppressLayout(false);
  }

  @Override
  public void onAnimationRepeat(Animator animator) {}

  @Override
  public void onTransitionStart(Transition transition) {}

  @Override
  public void onTransitionEnd(Transition transition) {
    // Unregisters once the transition is over, so the transition no longer holds this listener.
    transition.removeListener(this);
  }

  @Override
  public void onTransitionPause() {
    setSuppressLayout(false);
    if (!mIsCanceled) ViewVisibility.setTransitionVisibility(view, finalVisibility);
  }

  @Override
  public void onTransitionResume() {
    setSuppressLayout(true);
    if (!mIsCanceled) ViewVisibility.setTransitionVisibility(view, View.VISIBLE);
  }

  @Override
  public void onTransitionCancel(Transition transition) {}

  public boolean mTransitionSuppressed;

  public void setSuppressLayout(boolean suppress) {
    // Skips redundant calls, so repeated end or pause callbacks do not toggle the parent twice;
    // mTransitionSuppressed records the last state applied.
    if (!enabled || mTransitionSuppressed == suppress) {
      return;
    }
    // Without a parent the recorded state is left unchanged, so nothing counts as suppressed.
    if (parent != null) {
      mTransitionSuppressed = suppress;
      ViewGroupHelper.suppressLayout(parent, suppress);
    }
  }
}
