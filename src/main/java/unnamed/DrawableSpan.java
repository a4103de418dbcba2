/*
 * Text span that draws a `Drawable` inline in a `TextView`, scaled to the line height and kept to
 * its aspect ratio. `getSize` measures the line from the paint, sets the drawable bounds and
 * reports the width, and `draw` paints it at those bounds on the line. As the drawable's callback
 * and as a listener on the view, the span passes redraw and frame-scheduling requests to the view,
 * and starts or stops an `Animatable` as the view attaches or detaches. The `suspended` flag
 * blocks redraws, new frame posts and animation starts.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.widget.TextView;

public final class DrawableSpan extends ReplacementSpan implements Drawable.Callback, View.OnAttachStateChangeListener {

    public final TextView view;
    public Drawable drawable;
    public int width;
    public int height;
    public coil.request.Disposable pendingRequest;
    public boolean suspended;

    /**
     * Registers itself with both the drawable and the view, so the drawable's redraws and frames
     * go through this span for as long as it is kept.
     */
    public DrawableSpan(Drawable drawable, TextView view) {
        this.view = view;
        this.drawable = drawable;
        // Width and height start at 1 so the size is never zero before the first `getSize` call.
        this.width = 1;
        this.height = 1;
        drawable.setCallback(this);
        view.addOnAttachStateChangeListener(this);
    }

    /**
     * Puts the loaded picture in place of the placeholder: the old drawable is let go, the new one
     * calls back this span, animates while the view is attached, and the text is laid out again
     * for its size.
     */
    public final void setDrawable(Drawable newDrawable) {
        stopAnimation();
        // The old drawable's callback is cleared so its later invalidations and frame posts no
        // longer reach this view.
        this.drawable.setCallback(null);
        this.drawable = newDrawable;
        newDrawable.setCallback(this);
        if (this.view != null) {
            if (!this.suspended && this.view.isAttachedToWindow()) {
                onViewAttachedToWindow(this.view);
            }
            this.view.setText(this.view.getText());
        }
    }

    public final void stopAnimation() {
        Animatable animatable;
        Drawable drawable = this.drawable;
        if (drawable instanceof Animatable) {
            animatable = (Animatable) drawable;
        } else {
            animatable = null;
        }
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Place the drawable so that its bottom sits on the line's descent.
        float translateY = y + paint.getFontMetricsInt().descent - this.height;
        int save = canvas.save();
        canvas.translate(x, translateY);
        try {
            this.drawable.draw(canvas);
        } finally {
            // Restoring in `finally` undoes the translate even if the drawable throws, so later
            // spans draw at the right place.
            canvas.restoreToCount(save);
        }
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        this.height = Math.max(1, metrics.descent - metrics.ascent);
        // Intrinsic sizes are -1 for drawables with no size, and clamping to 1 keeps the division
        // finite; such a drawable becomes a square of the line height.
        int max = Math.max(1, this.drawable.getIntrinsicHeight());
        // Scale the drawable to the line height, keeping its aspect ratio.
        float scaledWidth = (float) Math.max(1, this.drawable.getIntrinsicWidth()) * this.height / max;
        if (!Float.isNaN(scaledWidth)) {
            this.width = Math.max(1, Math.round(scaledWidth));
            this.drawable.setBounds(0, 0, this.width, this.height);
            return this.width;
        }
        ErrorLog.e("Cannot round NaN value.");
        return 0;
    }

    @Override
    public final void invalidateDrawable(Drawable who) {
        if (!this.suspended) {
            TextView textView = this.view;
            if (textView != null) {
                textView.invalidate();
            }
        }
    }

    @Override
    public final void onViewAttachedToWindow(View attachedView) {
        Animatable animatable;
        if (!this.suspended) {
            Drawable current = this.drawable;
            if (current instanceof Animatable) {
                animatable = (Animatable) current;
            } else {
                animatable = null;
            }
            if (animatable != null) {
                animatable.start();
            }
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View detachedView) {
        stopAnimation();
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable runnable, long when) {
        if (!this.suspended) {
            TextView textView = this.view;
            if (textView != null) {
                if (textView.isAttachedToWindow()) {
                    // `when` is in uptime milliseconds, so the delay is measured from now and
                    // clamped at 0 for frames already due; if the view is detached, the frame is
                    // dropped.
                    textView.postDelayed(runnable, Math.max(0L, when - SystemClock.uptimeMillis()));
                }
            }
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable runnable) {
        // Not gated by `suspended`, so frames posted earlier can still be cancelled while
        // suspended.
        TextView textView = this.view;
        if (textView != null) {
            textView.removeCallbacks(runnable);
        }
    }
}
