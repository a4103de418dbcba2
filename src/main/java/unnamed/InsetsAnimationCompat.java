/*
 * Gives one insets animation API across Android levels. On API 30 and up, the constructor wraps a
 * platform WindowInsetsAnimation and the static setter installs a platform callback wrapper. Below
 * API 30, the constructor keeps the type mask, interpolator and duration in a hand-built
 * implementation. On those levels the setter stores a wrapper as a view tag and may also make it
 * the view's apply-insets listener.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.teltano.povarenok.R;

public final class InsetsAnimationCompat {

    public InsetsImpl impl;
    
    public InsetsAnimationCompat(int typeMask, Interpolator interpolator, long durationMillis) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsAnimation animation = AnimationHelper.createAnimation(typeMask, interpolator, durationMillis);
            this.impl = new InsetsImpl30(animation);
        } else {
            this.impl = new InsetsImplBase(typeMask, interpolator, durationMillis);
        }
    }

    public static void setInsetsAnimationCallback(View view, InsetsAnimationCallback callback) {
        if (Build.VERSION.SDK_INT >= 30) {
            view.setWindowInsetsAnimationCallback(new InsetsCallbackWrapper30(callback));
        } else {
            PathInterpolator interpolator = InsetsImplBase.INTERPOLATOR;
            InsetsCallbackWrapper wrapper = new InsetsCallbackWrapper(view, callback);
            // The wrapper is always stored in the tag, even when it does not become the listener
            // below.
            view.setTag(R.id.tag_window_insets_animation_callback, wrapper);
            // The wrapper becomes the insets listener only when both the compat dispatch tag and
            // the apply-window listener tag are empty.
            if (view.getTag(R.id.tag_compat_insets_dispatch) == null && 
                view.getTag(R.id.tag_on_apply_window_listener) == null) {
                view.setOnApplyWindowInsetsListener(wrapper);
            }
        }
    }
}
