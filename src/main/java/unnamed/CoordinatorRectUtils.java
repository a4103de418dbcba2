/*
 * Computes a descendant view's bounds in a CoordinatorLayout's coordinate space. getDescendantRect
 * starts from the view's local size and builds a transform with prepareMatrix. It then maps the
 * rectangle through that transform and rounds it. prepareMatrix climbs the parent chain
 * recursively, so ancestor offsets are built up before the view's own.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorRectUtils {
    /**
     * Scratch objects are kept per thread, so callers on different threads never share a Matrix or
     * a RectF.
     */
    public static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
    public static final ThreadLocal<RectF> rectFCache = new ThreadLocal<>();

    public static void getDescendantRect(CoordinatorLayout coordinatorLayout, View view, Rect rect) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        ThreadLocal<Matrix> matrices = matrixCache;
        Matrix matrix = matrices.get();
        if (matrix == null) {
            Matrix created = new Matrix();
            matrices.set(created);
            matrix = created;
        } else {
            matrix.reset();
        }
        prepareMatrix(coordinatorLayout, view, matrix);
        ThreadLocal<RectF> rects = rectFCache;
        RectF rectF = rects.get();
        if (rectF == null) {
            rectF = new RectF();
            rects.set(rectF);
        }
        rectF.set(rect);
        matrix.mapRect(rectF);
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. a mapped left of 12.6
        // becomes 13 and 12.4 becomes 12.
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }

    public static void prepareMatrix(CoordinatorLayout coordinatorLayout, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            // Recursion stops at the coordinator, whose own offset and scroll are not applied, so
            // the result is relative to it.
            if (parent != coordinatorLayout) {
                prepareMatrix(coordinatorLayout, parentView, matrix);
                // With pre-multiplication, points get the view's own transform first, then its
                // left/top offset, then this parent's scroll, then the ancestors' transforms.
                matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
            }
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
