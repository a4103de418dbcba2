package unnamed;

public abstract class BatteryChargeTrackerTags {
    /**
     * Log tag for battery charge tracking, built with the logger's prefix.
     */
    public static final String TAG = androidx.work.Logger.tagWithPrefix("BatteryChrgTracker");
}
