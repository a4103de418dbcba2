/*
 * Draws an animated indeterminate indicator: PathRenderer draws the track and the moving segments,
 * and indicatorState owns those segments and their animation. When the system animator duration
 * scale is zero and a static drawable is set, drawing and visibility are handed to that drawable
 * instead. The track is drawn only for linear specs or circular specs with rounded ends. It is
 * either one full pass, or gap pieces between the moving segments.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import java.util.ArrayList;

public final class IndeterminateProgressDrawable extends AbstractIndicatorDrawable {
    public final PathRenderer drawingDelegate;
    public BatteryListener indicatorState;
    public StaticIndicatorDrawable reducedMotionDrawable;

    public IndeterminateProgressDrawable(Context context, IndicatorSpec indicatorSpec, PathRenderer pathRenderer, BatteryListener batteryListener) {
        super(context, indicatorSpec);
        this.drawingDelegate = pathRenderer;
        this.indicatorState = batteryListener;
        // The state is linked back to this drawable, so it can refer to its owner while animating.
        batteryListener.owner = this;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        // Nothing is drawn when the bounds are empty, the drawable is hidden, or the canvas clip
        // is empty.
        if (getBounds().isEmpty() || !isVisible() || !canvas.getClipBounds(this.clipBounds)) {
            return;
        }
        IndicatorHolder indicatorHolder = this.holder;
        IndicatorSpec indicatorSpec = this.spec;
        // With animations disabled, the static drawable is shown instead
        if (indicatorHolder != null && Settings.Global.getFloat(this.context.getContentResolver(), "animator_duration_scale", 1.0f) == 0.0f) {
            // If no static drawable is set, drawing falls through to the animated path even with
            // animations off. When one is set, it is tinted with the first indicator color.
            Drawable drawable = this.reducedMotionDrawable;
            if (drawable != null) {
                drawable.setBounds(getBounds());
                this.reducedMotionDrawable.setTint(indicatorSpec.colors[0]);
                this.reducedMotionDrawable.draw(canvas);
                return;
            }
        }
        canvas.save();
        Rect rect = getBounds();
        float progress = getProgress();
        ValueAnimator valueAnimator = this.showAnimator;
        // The show and hide flags tell the renderer whether an appear or disappear animation is
        // running right now.
        boolean z = valueAnimator != null && valueAnimator.isRunning();
        ValueAnimator valueAnimator2 = this.hideAnimator;
        boolean z2 = valueAnimator2 != null && valueAnimator2.isRunning();
        PathRenderer pathRenderer = this.drawingDelegate;
        pathRenderer.owner.prepare();
        pathRenderer.draw(canvas, rect, progress, z, z2);
        int i = indicatorSpec.trackType;
        int i2 = this.alpha;
        // hasTrack is true for every linear spec and for circular specs with rounded ends. Other
        // specs draw no track, only the segments.
        boolean z3 = (indicatorSpec instanceof LinearIndicatorSpec) || ((indicatorSpec instanceof CircularIndicatorSpec) && ((CircularIndicatorSpec) indicatorSpec).roundedEnds);
        // With trackType 0 and the track not hidden, the whole track from 0 to 1 is drawn once
        // under the segments. Otherwise, in track mode, only the gaps between segments are drawn.
        boolean z4 = z3 && i == 0 && !indicatorSpec.isHidden(false);
        Paint paint = this.paint;
        if (z4) {
            int i3 = indicatorSpec.trackSize;
            this.drawingDelegate.drawSegment(canvas, paint, 0.0f, 1.0f, i3, i2, 0);
        } else if (z3) {
            // Gap drawing reads the first and last segments, so indicatorState must hold at least
            // one segment here.
            PathSegment pathSegment = (PathSegment) ((ArrayList) this.indicatorState.segments).get(0);
            ArrayList segments = (ArrayList) this.indicatorState.segments;
            PathSegment pathSegment2 = (PathSegment) segments.get(segments.size() - 1);
            PathRenderer pathRenderer2 = this.drawingDelegate;
            // An arc renderer draws two open ends, from 0 to the first start and from the last end
            // to 1. Any other renderer rotates by the last segment's angle and draws one wrapped
            // piece. For example, a last end of 0.8 and a first start of 0.1 draw 0.8 to 1.1.
            if (pathRenderer2 instanceof ArcPathRenderer) {
                pathRenderer2.drawSegment(canvas, paint, 0.0f, pathSegment.start, indicatorSpec.trackSize, i2, i);
                float f = pathSegment2.end;
                int i4 = indicatorSpec.trackSize;
                this.drawingDelegate.drawSegment(canvas, paint, f, 1.0f, i4, i2, i);
            } else {
                canvas.save();
                canvas.rotate(pathSegment2.angle);
                this.drawingDelegate.drawSegment(canvas, paint, pathSegment2.end, pathSegment.start + 1.0f, indicatorSpec.trackSize, i2, i);
                canvas.restore();
            }
        }
        // Each segment takes the current color before its tail is drawn. In gap mode, the track
        // between the previous segment's end and this segment's start is also drawn, which fills
        // the inner gaps.
        for (int i5 = 0; i5 < ((ArrayList) this.indicatorState.segments).size(); i5++) {
            PathSegment pathSegment3 = (PathSegment) ((ArrayList) this.indicatorState.segments).get(i5);
            pathSegment3.color = getCurrentColor();
            this.drawingDelegate.drawTail(canvas, paint, pathSegment3, this.alpha);
            if (i5 > 0 && !z4 && z3) {
                this.drawingDelegate.drawSegment(canvas, paint, ((PathSegment) ((ArrayList) this.indicatorState.segments).get(i5 - 1)).end, pathSegment3.start, indicatorSpec.trackSize, i2, i);
            }
        }
        canvas.restore();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicHeight() {
        // The renderer's length is used as the intrinsic height, and its size as the intrinsic
        // width below.
        return this.drawingDelegate.getLength();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicWidth() {
        return this.drawingDelegate.getSize();
    }

    @Override // unnamed.AbstractIndicatorDrawable
    public final boolean setVisible(boolean z, boolean z2, boolean z3) {
        boolean visible = super.setVisible(z, z2, z3);
        if (this.holder != null) {
            if (Settings.Global.getFloat(this.context.getContentResolver(), "animator_duration_scale", 1.0f) == 0.0f) {
                StaticIndicatorDrawable drawable = this.reducedMotionDrawable;
                if (drawable != null) {
                    return drawable.setVisible(z, z2);
                }
            }
        }
        if (!isRunning()) {
            this.indicatorState.reset();
        }
        if (z && z3) {
            this.indicatorState.start();
        }
        return visible;
    }
}
