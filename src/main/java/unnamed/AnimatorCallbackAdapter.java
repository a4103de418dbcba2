/*
 * Relays Android animator events to the callbacks registered on an AnimatedVisibilityDrawable,
 * with one adapter instance per event kind. Mode 0 instances forward onAnimationStart to each
 * callback's onStart, and mode 1 instances first run the drawable's static handleAnimationEnd and
 * then forward onEnd. Both read the owner's callbacks list and callbacksSuppressed flag at
 * dispatch time, so a null list or a set flag silences them.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
    /**
     * Selects which event this adapter forwards: 0 for start, 1 for end; any other value only
     * calls the superclass.
     */
    public final int mode;
    public final AnimatedVisibilityDrawable owner;

    public AnimatorCallbackAdapter(AnimatedVisibilityDrawable animator, int type) {
        mode = type;
        owner = animator;
    }

    public void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0 -> {
                super.onAnimationStart(animation);
                AnimatedVisibilityDrawable animator = owner;
                ArrayList<DrawableAnimationCallback> listeners = animator.callbacks;
                if (listeners != null && !animator.callbacksSuppressed) {
                    // Size is read once, so callbacks appended during dispatch are not called in
                    // this pass.
                    int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        listeners.get(i).onStart(animator);
                    }
                }
            }
            default -> super.onAnimationStart(animation);
        }
    }

    public void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 1 -> {
                super.onAnimationEnd(animation);
                AnimatedVisibilityDrawable animator = owner;
                // Runs before any onEnd callback, so callbacks see the drawable after its end
                // handling.
                AnimatedVisibilityDrawable.handleAnimationEnd(animator);
                ArrayList<DrawableAnimationCallback> listeners = animator.callbacks;
                if (listeners != null && !animator.callbacksSuppressed) {
                    int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        DrawableAnimationCallback listener = listeners.get(i);
                        listener.onEnd(animator);
                    }
                }
            }
            default -> super.onAnimationEnd(animation);
        }
    }
}
