/*
 * Listener for a list item's move animation. On cancel it resets translation; on end it detaches
 * itself and reports completion to the owning ListItemAnimator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewHolderAnimatorListener extends AnimatorListenerAdapter {
    public final ListItemAnimator owner;
    public final ListViewHolder viewHolder;
    public final int translateX;
    public final View view;
    public final int translateY;
    public final ViewPropertyAnimator animator;

    public ViewHolderAnimatorListener(ListItemAnimator owner, ListViewHolder viewHolder, int translateX, View view, int translateY, ViewPropertyAnimator animator) {
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.translateX = translateX;
        this.view = view;
        this.translateY = translateY;
        this.animator = animator;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        int translateX = this.translateX;
        View view = this.view;
        // Resets only axes with a non-zero offset, returning the view to its layout position on
        // those axes.
        if (translateX != 0) {
            view.setTranslationX(0.0f);
        }
        if (this.translateY != 0) {
            view.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Detaching first keeps the view's reused ViewPropertyAnimator from calling this listener
        // during later animations.
        this.animator.setListener(null);
        ListItemAnimator owner = this.owner;
        ListViewHolder viewHolder = this.viewHolder;
        // The holder is reported and removed from moveAnimations before dispatchFinishedWhenDone
        // runs, so that call sees it already gone.
        owner.dispatchMoveFinished(viewHolder);
        owner.moveAnimations.remove(viewHolder);
        owner.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Does nothing beyond throwing NullPointerException if owner is null.
        this.owner.getClass();
    }
}
