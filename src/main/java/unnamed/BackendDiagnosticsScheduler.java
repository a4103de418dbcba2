/*
 * Schedules a single run of BackendDiagnosticsWorker through WorkManager at a wall-clock time,
 * requiring a connected network and retrying with exponential backoff.
 */
package unnamed;

import android.content.Context;

import com.teltano.povarenok.core.backend.BackendDiagnosticsWorker;

import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

public final class BackendDiagnosticsScheduler {
    private final WorkManager workManager;

    public BackendDiagnosticsScheduler(Context context) {
        this.workManager = WorkManagerImpl.getInstance(context);
    }

    public final void scheduleDiagnostics(long triggerAtMillis) {
        OneTimeWorkRequest.Builder request = new OneTimeWorkRequest.Builder(BackendDiagnosticsWorker.class);
        // A trigger time already in the past gives a negative delay, which is clamped to zero so
        // the work runs as soon as constraints allow; e.g. a trigger 1000 ms before now runs at
        // once.
        long delay = triggerAtMillis - System.currentTimeMillis();
        request.setInitialDelay(Math.max(0L, delay), TimeUnit.MILLISECONDS);

        Constraints constraints = new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, CollectionUtils.toSet(new LinkedHashSet()));
        request.setConstraints(constraints);
        // Retries start at 15 minutes and grow exponentially.
        request.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15L, TimeUnit.MINUTES);
        OneTimeWorkRequest oneTimeRequest = request.build();
        // KEEP under the fixed unique name means a call made while a pending or running
        // diagnostics request exists is ignored, so the earlier trigger time wins.
        workManager.enqueueUniqueWork("backend-diagnostics", ExistingWorkPolicy.KEEP, oneTimeRequest);
    }
}
