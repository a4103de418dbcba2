/*
 * Animator listener that acts when the animation ends. It finishes the view's transition in its
 * container, applies the operation's final visibility for pops or when that state is GONE, and
 * marks the animation effect complete on its operation.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class TransitionEndListener extends AnimatorListenerAdapter
{

    public final ViewGroup container;
    public final AnimationInfo animationInfo;
    public final Operation operation;
    public final View view;
    public final boolean isPop;

    public TransitionEndListener(ViewGroup viewgroup, View view1, boolean flag, Operation operation1, AnimationInfo animationinfo)
    {
        super();
        container = viewgroup;
        view = view1;
        isPop = flag;
        operation = operation1;
        animationInfo = animationinfo;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        animator.getClass();
        ViewGroup viewgroup = container;
        View view1 = view;
        // ViewGroup.endViewTransition releases a view the container was still drawing during the
        // animation, so it must run before the final state is applied.
        viewgroup.endViewTransition(view1);
        // In any other case the view's visibility is left as the animation left it.
        if (isPop || operation.finalState == Visibility.GONE)
        {
            Visibility visibility = operation.finalState;
            view1.getClass();
            visibility.apply(view1, viewgroup);
        }
        // Completion goes through the operation stored in the effect, not through the operation
        // field.
        AnimationInfo animationinfo = animationInfo;
        ((Operation) (animationinfo.effect.operation)).completeEffect(animationinfo);
        if (FragmentManager.isLoggable(2))
        {
            Log.v("FragmentManager", "Animator from operation " + operation + " has ended.");
        }
    }
}
