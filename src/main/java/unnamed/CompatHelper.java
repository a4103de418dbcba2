/*
 * Static helpers that forward to platform calls: setting a trace tag on a JobInfo.Builder and
 * querying a picture-in-picture UI state.
 */
package unnamed;

import android.app.PictureInPictureUiState;
import android.app.job.JobInfo;

public abstract class CompatHelper {
    public static void setJobTraceTag(JobInfo.Builder builder, String tag) {
        builder.setTraceTag(tag);
    }

    public static void checkPipTransition(PictureInPictureUiState state) {
        state.isTransitioningToPip();
    }
}
