/*
 * Puts loaded drawables into an ImageView and drives any Animatable drawable from lifecycle
 * callbacks. Each load event swaps the drawable through setDrawable, which stops the outgoing
 * animation and then applies the current running state to the new one. onStart and onStop flip the
 * shared running flag and reapply it, so an animation only plays while the owner is started.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageViewAnimationTarget implements ImageTarget, LifecycleListener {
    /**
     * Set by onStart and cleared by onStop; it decides whether the current drawable's animation is
     * started or stopped.
     */
    public boolean running;
    public final ImageView imageView;

    public ImageViewAnimationTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Drawables that are not Animatable, including null, are left untouched.
     */
    public final void updateAnimation() {
        Drawable drawable = imageView.getDrawable();

        Animatable animatable = null;
        if (drawable instanceof Animatable) {
            animatable = (Animatable) drawable;
        }

        if (animatable == null)
            return;

        if (running)
            animatable.start();
        else
            animatable.stop();
    }

    public final void setDrawable(Drawable drawable) {
        ImageView view = imageView;
        Drawable savedDrawable = view.getDrawable();

        Animatable animatable = null;
        if (savedDrawable instanceof Animatable) {
            animatable = (Animatable) savedDrawable;
        }

        // The outgoing animation is stopped first so it does not keep running once it is no longer
        // shown.
        if (animatable != null)
            animatable.stop();

        view.setImageDrawable(drawable);
        updateAnimation();
    }

    @Override
    public final boolean equals(Object other) {
        // Identity depends only on the wrapped view, so two targets for the same ImageView are
        // equal and share a hash code.
        if (this != other)
            if (!(other instanceof ImageViewAnimationTarget) || !imageView.equals(((ImageViewAnimationTarget) other).imageView))
                return false;

        return true;
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        setDrawable(drawable);
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        setDrawable(drawable);
    }

    @Override
    public final void onResourceReady(Drawable drawable) {
        setDrawable(drawable);
    }

    @Override
    public final int hashCode() {
        return imageView.hashCode();
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        running = true;
        updateAnimation();
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        running = false;
        updateAnimation();
    }
}
