/*
 * Holds a WorkManager database and task executor, together with a prefixed WorkProgressUpdater log
 * tag.
 */
package unnamed;

import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class WorkProgressUpdater {
    public final TaskExecutor taskExecutor;
    public final WorkDatabase workDatabase;

    public static final String TAG = Logger.tagWithPrefix("WorkProgressUpdater");

    public WorkProgressUpdater(WorkDatabase workDatabase, TaskExecutor taskExecutor) {
        this.workDatabase = workDatabase;
        this.taskExecutor = taskExecutor;
    }
}
