/*
 * Immutable value object for one gesture frame: progress, touch coordinates, swipe edge and frame
 * time, with equals, hashCode and toString covering all five fields.
 */
package unnamed;

public final class NavigationEvent {
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final long frameTimeMillis;

    /**
     * The constructor takes progress first and swipeEdge fourth, which differs from the field
     * order, so arguments must follow this signature.
     */
    public NavigationEvent(float progress, float touchX, float touchY, int swipeEdge, long frameTimeMillis) {
        this.swipeEdge = swipeEdge;
        this.progress = progress;
        this.touchX = touchX;
        this.touchY = touchY;
        this.frameTimeMillis = frameTimeMillis;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The exact-class check means an object of any other class is never equal to this one.
        if (object == null || NavigationEvent.class != object.getClass()) {
            return false;
        }
        NavigationEvent other = (NavigationEvent)object;
        if (this.touchX != other.touchX) return false;
        if (this.touchY != other.touchY) return false;
        if (this.progress != other.progress) return false;
        if (this.swipeEdge != other.swipeEdge) return false;
        if (this.frameTimeMillis != other.frameTimeMillis) return false;
        return true;
    }

    public int hashCode() {
        // The hash folds in touchX, touchY, progress, swipeEdge and frameTimeMillis in that order,
        // multiplying the running value by 31 between steps.
        int n = Float.hashCode(this.touchX) * 31;
        int n2 = (Float.hashCode(this.touchY) + n) * 31;
        int n3 = (Float.hashCode(this.progress) + n2) * 31;
        int n4 = HashHelper.combine(this.swipeEdge, n3, 31);
        return Long.hashCode(this.frameTimeMillis) + n4;
    }

    public String toString() {
        return "NavigationEvent(touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + ", frameTimeMillis=" + this.frameTimeMillis + ")";
    }
}
