/*
 * Supplies a PointF for a given integer position.
 */
package unnamed;

import android.graphics.PointF;

public interface PointProvider {
    PointF getPointAt(int position);
}
