/*
 * Abstract base for drawing helpers that render through Android Canvas and Paint. It holds the
 * owner and reusable Path, Matrix and PathMeasure objects so that subclasses avoid allocating them
 * per frame. Subclasses supply the drawing, sizing and reset logic.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;

public abstract class PathRenderer {

    public final RenderOwner owner;

    public final Path arrowPath;

    public final Path tempPath;

    public final PathMeasure pathMeasure;

    public final Matrix matrix = new Matrix();

    public PathRenderer(RenderOwner owner) {
        Path arrowPath = new Path();
        this.arrowPath = arrowPath;
        Path tempPath = new Path();
        this.tempPath = tempPath;
        // PathMeasure takes the path's contours at construction, and later edits to arrowPath are
        // not seen until setPath is called again.
        PathMeasure pathMeasure = new PathMeasure(arrowPath, false);
        this.pathMeasure = pathMeasure;
        this.owner = owner;
    }

    // Angle in degrees of the vector (x, y) given as {x, y}.
    public static float angleDegrees(float[] resolveOnResult2) {
        double angleDeg = Math.atan2(resolveOnResult2[1], resolveOnResult2[0]);
        return (float) Math.toDegrees(angleDeg);
    }

    public abstract void draw(Canvas canvas, Rect rect, float f, boolean z, boolean z2);

    public abstract void drawAt(int i, int i2, Canvas canvas, Paint paint);

    public abstract void drawSegment(Canvas canvas, Paint paint, float f, float f2, int i, int i2, int i3);

    public abstract void drawTail(Canvas canvas, Paint paint, IndicatorSegment segment, int i);

    public abstract int getLength();

    public abstract int getSize();

    public abstract void reset();
}
