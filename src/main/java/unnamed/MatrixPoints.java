package unnamed;

import android.graphics.Matrix;

import java.util.Arrays;

public final class MatrixPoints {

    /**
     * Position starts at the origin; direction starts as the unit vector (1, 0).
     */
    public final float[] position = new float[2];
    public final float[] direction = new float[2];

    public final Matrix matrix;

    public MatrixPoints(float[] pos0, float[] dir0) {
        // Only the first two values of each argument are copied; shorter arrays throw.
        System.arraycopy(pos0, 0, position, 0, 2);
        System.arraycopy(dir0, 0, direction, 0, 2);

        matrix = new Matrix();
    }

    public MatrixPoints() {
        direction[0] = 1.0f;
        matrix = new Matrix();
    }

    public final void reset() {
        Arrays.fill(position, 0);
        Arrays.fill(direction, 0);
        direction[0] = 1.0f;

        matrix.reset();
    }

    public final void translate(float stepLengthX) {
        position[0] += stepLengthX;
        position[1] += 0;
    }

    /**
     * Rotates a point clockwise
     * @param stepHeadingDegrees
     * Angle in degrees
     */
    public final void rotate(float stepHeadingDegrees) {
        matrix.reset();
        // Rotation is about the origin, so position moves as well as direction; e.g. 90 degrees
        // maps (1, 0) to (0, 1).
        matrix.setRotate(stepHeadingDegrees);

        matrix.mapPoints(position);
        matrix.mapPoints(direction);
    }

    /**
     * Scales a point along the y-axis
     * @param sy
     * Scaling factor along the y-axis
     */
    public final void scale(float sy) {
        float sx = 1.0f;
        position[0] *= sx;
        position[1] *= sy;

        direction[0] *= sx;
        direction[1] *= sy;
    }

    /**
     * Moves the point at a right angle to its direction vector
     * @param stepLengthPixels
     * Distance to move
     */
    public final void movePoint(float stepLengthPixels) {
        // Only the angle of direction is used, not its length; e.g. direction (1, 0) moves the
        // point by (0, step).
        float angleRadians = (float) (Math.atan2(direction[1], direction[0]) + Math.PI / 2);

        position[0] = (float) (Math.cos(angleRadians) * stepLengthPixels + position[0]);
        position[1] = (float) (Math.sin(angleRadians) * stepLengthPixels + position[1]);
    }
}
