/*
 * Draws an indeterminate circular progress spinner: an arc over a background circle, with an
 * optional arrowhead at the arc's leading end, all rotated about the bounds' center. Geometry,
 * trims, colors and paints live in a shared RingState. A repeating linear 0-to-1 ValueAnimator
 * reports to ProgressUpdateListener and ProgressRepeatListener, which are built with this drawable
 * and the ring. updateRing and updateColor compute trims, rotation and color for a given progress.
 * start copies the current trims and rotation into the ring's start fields before animating, and
 * stop cancels the animation and zeroes them.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public final class CircularProgressDrawable extends Drawable implements Animatable {
    /**
     * Whole-drawable rotation in degrees, applied in draw about the bounds' center; updateRing
     * sets it to (progress + groupRotation) * 216 and stop resets it to 0.
     */
    public float rotation;
    public final Resources resources;
    public final RingState ring;
    /**
     * Offset added to progress before the 216-degree scaling of rotation; nothing in this class
     * changes it.
     */
    public float groupRotation;
    public final ValueAnimator animator;
    /**
     * Chooses the updateRing branch: true collapses the existing arc toward the next rotation
     * step, false runs the normal grow-and-shrink cycle. start sets it only when the arc is
     * non-empty.
     */
    public boolean restarting;
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final ShapeInterpolator SHAPE_INTERPOLATOR = new ShapeInterpolator(1);
    public static final int[] COLORS = new int[]{-16777216};

    public CircularProgressDrawable(Context context) {
        resources = context.getResources();
        ring = new RingState();
        ring.colors = COLORS;
        ring.setColorIndex(0);
        ring.strokeWidth = 2.5F;
        ring.paint.setStrokeWidth(2.5F);
        invalidateSelf();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.addUpdateListener(new ProgressUpdateListener(this, ring));
        // Repeats without end, restarting from 0 each time; the durations are set in start, not
        // here.
        valueAnimator.setRepeatCount(-1);
        valueAnimator.setRepeatMode(1);
        valueAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        valueAnimator.addListener(new ProgressRepeatListener(this, ring));
        animator = valueAnimator;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        // Rotating the whole canvas first makes the arc and arrow both turn by rotation; the
        // matching restore at the end of draw undoes it.
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        RingState ring = this.ring;
        Paint paint = ring.paint;
        RectF boundRect = ring.bounds;
        float arcRadius = ring.arcRadius;
        // Half-side of the square that holds the arc: the arc radius plus half the stroke.
        float inset = ring.strokeWidth / 2.0F + arcRadius;
        // Without a set radius, the size comes from the bounds: half the smaller side minus the
        // larger of half the scaled arrow width and half the stroke. For 48 by 48 bounds, stroke
        // 2.5 and no arrow, that is 24 - 1.25 = 22.75.
        if (arcRadius <= 0.0F) {
            inset = Math.min(bounds.width(), bounds.height()) / 2.0F - Math.max((float) ring.arrowWidth * ring.arrowScale / 2.0F, ring.strokeWidth / 2.0F);
        }

        boundRect.set(bounds.centerX() - inset, bounds.centerY() - inset, bounds.centerX() + inset, bounds.centerY() + inset);
        // Trims and rotation are fractions of a turn, converted to degrees: startTrim 0.1 with
        // rotation 0.25 gives 126 degrees, and endTrim 0.3 then gives a 72-degree sweep.
        float startAngle = (ring.startTrim + ring.rotation) * 360.0F;
        float sweepAngle = (ring.endTrim + ring.rotation) * 360.0F - startAngle;
        paint.setColor(ring.currentColor);
        paint.setAlpha(ring.alpha);
        float diameter = ring.strokeWidth / 2.0F;
        // The background circle is drawn with circlePaint in a rect shrunk by half the stroke,
        // then the rect is grown back so the arc uses the unshrunk square.
        boundRect.inset(diameter, diameter);
        canvas.drawCircle(boundRect.centerX(), boundRect.centerY(), boundRect.width() / 2.0F, ring.circlePaint);
        float inset2 = -diameter;
        boundRect.inset(inset2, inset2);
        canvas.drawArc(boundRect, startAngle, sweepAngle, false, paint);
        paint = ring.arrowPaint;
        Path arrowPath;
        // The arrow path is created once with even-odd fill and reset on later draws, so points
        // from earlier frames do not pile up.
        if (ring.showArrow) {
            arrowPath = ring.arrowPath;
            if (arrowPath == null) {
                ring.arrowPath = new Path();
                ring.arrowPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                arrowPath.reset();
            }

            float arrowAngle = Math.min(boundRect.width(), boundRect.height()) / 2.0F;
            float arrowWidth = ring.arrowWidth * ring.arrowScale / 2.0F;
            // The triangle is built at the origin: a base as wide as the scaled arrow width and an
            // apex the scaled arrow height below the base's midpoint.
            ring.arrowPath.moveTo(0.0F, 0.0F);
            ring.arrowPath.lineTo((float) ring.arrowWidth * ring.arrowScale, 0.0F);
            ring.arrowPath.lineTo((float) ring.arrowWidth * ring.arrowScale / 2.0F, (float) ring.arrowHeight * ring.arrowScale);
            arrowPath = ring.arrowPath;
            float yOffset = boundRect.centerY() + ring.strokeWidth / 2.0F;
            // Centers the base on the rect's rightmost point (angle 0), half a stroke below the
            // center; rotating the canvas by the arc's end angle then carries the arrow to the
            // arc's leading end.
            arrowPath.offset(arrowAngle + boundRect.centerX() - arrowWidth, yOffset);
            ring.arrowPath.close();
            paint.setColor(ring.currentColor);
            paint.setAlpha(ring.alpha);
            // The nested save and restore keep the arrow rotation from leaking into the outer
            // canvas state.
            canvas.save();
            canvas.rotate(startAngle + sweepAngle, boundRect.centerX(), boundRect.centerY());
            canvas.drawPath(ring.arrowPath, paint);
            canvas.restore();
        }

        canvas.restore();
    }

    @Override
    public final void setAlpha(int alpha) {
        ring.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public final int getAlpha() {
        return ring.alpha;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        ring.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override
    public final void start() {
        // Cancelling first stops a running pass from writing to the ring while its start values
        // are being reset.
        this.animator.cancel();
        RingState ring = this.ring;
        float startTrim = ring.startTrim;
        ring.startTrimStart = startTrim;
        float endTrim = ring.endTrim;
        ring.endTrimStart = endTrim;
        ring.rotationStart = ring.rotation;
        // A visible arc (end differs from start) is collapsed by a 666 ms restarting pass. An
        // empty arc starts the 1332 ms cycle from zeroed trims and rotation and the first color.
        if (endTrim != startTrim) {
            this.restarting = true;
            this.animator.setDuration(666L);
            this.animator.start();
        } else {
            ring.setColorIndex(0);
            this.ring.startTrimStart = 0.0F;
            this.ring.endTrimStart = 0.0F;
            this.ring.rotationStart = 0.0F;
            this.ring.startTrim = 0.0F;
            this.ring.endTrim = 0.0F;
            this.ring.rotation = 0.0F;
            this.animator.setDuration(1332L);
            this.animator.start();
        }

    }

    @Override
    public final void stop() {
        // Cancels the animation, hides the arrow and zeroes every trim, the rotation and the color
        // index, so the next draw shows an empty arc.
        this.animator.cancel();
        this.rotation = 0.0F;
        RingState ring = this.ring;
        if (ring.showArrow) {
            ring.showArrow = false;
        }

        ring.setColorIndex(0);
        this.ring.startTrimStart = 0.0F;
        this.ring.endTrimStart = 0.0F;
        this.ring.rotationStart = 0.0F;
        this.ring.startTrim = 0.0F;
        this.ring.endTrim = 0.0F;
        this.ring.rotation = 0.0F;
        this.invalidateSelf();
    }

    /**
     * Size 0 picks the larger preset (radius 11, stroke 3, arrow 12 by 6, in dp); any other value
     * picks the smaller one.
     */
    public final void setSize(int size) {
        if (size == 0) {
            this.setSizeParams(11.0F, 3.0F, 12.0F, 6.0F);
        } else {
            this.setSizeParams(7.5F, 2.5F, 10.0F, 5.0F);
        }

        invalidateSelf();
    }

    /**
     * Each dp value is multiplied by screen density, and the arrow sizes are truncated to whole
     * pixels. At density 2 the larger preset gives stroke 6, radius 22 and a 24 by 12 arrow.
     * Redrawing is left to the caller, as setSize does.
     */
    public final void setSizeParams(float centerRadius, float strokeWidth, float arrowWidth, float arrowHeight) {
        float screenDensity = resources.getDisplayMetrics().density;
        strokeWidth *= screenDensity;
        ring.strokeWidth = strokeWidth;
        ring.paint.setStrokeWidth(strokeWidth);
        ring.arcRadius = centerRadius * screenDensity;
        ring.setColorIndex(0);
        ring.arrowWidth = (int) (arrowWidth * screenDensity);
        ring.arrowHeight = (int) (arrowHeight * screenDensity);
    }

    /**
     * In the last quarter of progress, each ARGB channel is blended linearly from the current
     * color toward the next one in the list, wrapping to the first; before that the current color
     * is shown unchanged. At progress 0.875 the factor is 0.5, so a channel going from 0 to 200
     * reads 100. colors must be non-empty, with colorIndex in range.
     */
    public static void updateColor(float progress, RingState ring) {
        if (progress > 0.75F) {
            float progressFactor = (progress - 0.75F) / 0.25F;
            int currentColor = ring.colors[ring.colorIndex];
            int nextColorIndex = (ring.colorIndex + 1) % ring.colors.length;
            int nextColor = ring.colors[nextColorIndex];
            int currentAlpha = currentColor >> 24 & 255;
            int currentRed = currentColor >> 16 & 255;
            int currentGreen = currentColor >> 8 & 255;
            int currentBlue = currentColor & 255;

            int newColor = (currentAlpha + (int) ((float) ((nextColor >> 24 & 255) - currentAlpha) * progressFactor)) << 24 | (currentRed + (int) ((float) ((nextColor >> 16 & 255) - currentRed) * progressFactor)) << 16 | (currentGreen + (int) ((float) ((nextColor >> 8 & 255) - currentGreen) * progressFactor)) << 8 | currentBlue + (int) (progressFactor * (float) ((nextColor & 255) - currentBlue));
            ring.currentColor = newColor;
        } else {
            ring.currentColor = ring.colors[ring.colorIndex];
        }
    }

    /**
     * Sets trims, rotation and canvas rotation for an animator progress from 0 to 1, interpolating
     * from the values start saved in the ring's start fields.
     */
    public final void updateRing(float progress, RingState ring, boolean isLargeProgress) {
        if (restarting) {
            updateColor(progress, ring);
            // Target rotation for the restarting pass is floor(rotationStart / 0.8) + 1. For
            // rotationStart 1.0 that is floor(1.25) + 1 = 2, so rotation moves from 1.0 to 2.0
            // while startTrim slides up to 0.01 short of the fixed end trim.
            float floatingRotation = (float) (Math.floor(ring.rotationStart / 0.8F) + 1.0);
            float startTrimStart = ring.startTrimStart;
            float endTrimStart = ring.endTrimStart;
            ring.startTrim = startTrimStart + (endTrimStart - 0.01F - startTrimStart) * progress;
            ring.endTrim = endTrimStart;
            float startRotation = ring.rotationStart;
            ring.rotation = startRotation + (floatingRotation - startRotation) * progress;
        } else {
            // A progress of exactly 1 is skipped unless isLargeProgress is set.
            if (progress != 1.0F || isLargeProgress) {
                float startRotation = ring.rotationStart;
                float startTrim = ring.startTrimStart;
                float endTrim;
                ShapeInterpolator shapeInterpolator = CircularProgressDrawable.SHAPE_INTERPOLATOR;
                // In the first half, the arc length grows as the interpolated value of 2 *
                // progress, times 0.79, plus 0.01, from a fixed start. In the second half, the end
                // stays 0.79 past the saved start, and the start trim follows with length (1 -
                // interpolation) * 0.79 + 0.01.
                if (progress < 0.5F) {
                    endTrim = shapeInterpolator.getInterpolation(progress / 0.5F) * 0.79F + 0.01F + startTrim;
                } else {
                    endTrim = startTrim + 0.79F;
                    startTrim = endTrim - ((1.0F - shapeInterpolator.getInterpolation((progress - 0.5F) / 0.5F)) * 0.79F + 0.01F);
                }

                // Each cycle advances the ring rotation by about 0.21 turn. The canvas rotation is
                // 216 degrees per unit of progress plus groupRotation: progress 0.5 with
                // groupRotation 0 gives 108 degrees.
                float newRotation = 0.20999998F * progress + startRotation;
                float groupRot = (progress + groupRotation) * 216.0F;
                ring.startTrim = startTrim;
                ring.endTrim = endTrim;
                ring.rotation = newRotation;
                rotation = groupRot;
            }
        }

    }
}
