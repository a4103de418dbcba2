package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.teltano.povarenok.R;

public abstract class WindowInsetsHelper2 {
    /**
     * Sets {@code insetsListener} on {@code view}, or restores the listener stored under
     * tag_window_insets_animation_callback when it is null.
     */
    public static void setOnApplyInsetsListener(
            View view, vn1 insetsListener) {
        // A null listener gives a null wrapper. That clears the tag below API 30 and falls back to
        // the tag-stored listener.
        f93 wrapper = insetsListener != null ? new f93(view, insetsListener) : null;
        if (Build.VERSION.SDK_INT < 30) {
            view.setTag(R.id.tag_on_apply_window_listener, wrapper);
        }

        if (view.getTag(R.id.tag_compat_insets_dispatch) != null) {
            // Compat dispatch is in use, so the listener is not set on the view.
            return;
        }

        if (wrapper != null) {
            view.setOnApplyWindowInsetsListener(wrapper);
        } else {
            // With no listener under that tag, this sets null and removes any listener on the
            // view.
            view.setOnApplyWindowInsetsListener(
                    (android.view.View.OnApplyWindowInsetsListener)
                            view.getTag(R.id.tag_window_insets_animation_callback));
        }
    }

    /**
     * Passes {@code insets} to the listener stored under tag_window_insets_animation_callback on
     * {@code v}, if there is one.
     *
     * @param insets The insets to dispatch to {@code v}.
     * @param v      The view to dispatch the insets to.
     */
    public static void dispatchApplyInsets(WindowInsets insets, View v) {
        android.view.View.OnApplyWindowInsetsListener l =
                (android.view.View.OnApplyWindowInsetsListener)
                        v.getTag(R.id.tag_window_insets_animation_callback);
        if (l == null) {
            return;
        }
        l.onApplyWindowInsets(v, insets);
    }

    /**
     * Computes the system window insets of {@code view} into {@code outLocalInsets}; when there are
     * no platform insets, {@code outLocalInsets} is emptied and {@code insets} is returned as is.
     *
     * @param view           The view to calculate insets for.
     * @param insets         The current set of insets as computed by a parent.
     * @param outLocalInsets The out parameter where the calculated system window insets are set.
     */
    public static jd3 computeInsets(
            View view, jd3 insets, Rect outLocalInsets) {
        WindowInsets platformInsets = insets.g();
        if (platformInsets != null) {
            // Fills outLocalInsets with the part this view consumes and returns the remainder to
            // pass on.
            platformInsets = view.computeSystemWindowInsets(platformInsets, outLocalInsets);
            return jd3.h(platformInsets, view);
        } else {
            outLocalInsets.setEmpty();
            return insets;
        }
    }
}
