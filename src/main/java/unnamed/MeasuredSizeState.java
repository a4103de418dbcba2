/*
 * Records the last measured width and height: raw values exactly as given, and resolved values
 * that swap the two axes when isRtl is set. Integer.MIN_VALUE on either axis leaves the matching
 * resolved value unchanged.
 */
package unnamed;

public final class MeasuredSizeState {
    public int resolvedWidth;
    public int rawHeight;
    public int savedWidth;
    public int rawWidth;
    public boolean hasMeasured = false;
    public int resolvedHeight;
    public int savedHeight;
    public boolean isRtl = false;

    public final void setMeasuredSize(int width, int height) {
        this.rawWidth = width;
        this.rawHeight = height;
        this.hasMeasured = true;
        // For example, with isRtl true, setMeasuredSize(100, MIN_VALUE) sets resolvedHeight to 100
        // and keeps resolvedWidth.
        if (this.isRtl) {
            if (height != Integer.MIN_VALUE) {
                this.resolvedWidth = height;
            }
            if (width != Integer.MIN_VALUE) {
                this.resolvedHeight = width;
                return;
            }
            return;
        }
        if (width != Integer.MIN_VALUE) {
            this.resolvedWidth = width;
        }
        if (height != Integer.MIN_VALUE) {
            this.resolvedHeight = height;
        }
    }
}
