/*
 * Deferred actions picked by kind and run through invoke. Kind 0 trims one blank line from each
 * end of a list of lines. Kind 1 enqueues a work continuation after a cycle check. Kind 2 cancels
 * every scheduled job and reschedules from the stored state. Any other kind calls m() on a Worker.
 * target is cast to the type that kind expects, so a mismatch throws ClassCastException.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.work.Worker;
import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class WorkTask implements Clock {
    public final int kind;
    public final Object target;

    public WorkTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // unnamed.Clock
    public final Object invoke() {
        UnitSingleton unit = UnitSingleton.INSTANCE;
        Object obj = this.target;
        switch (this.kind) {
            case 0: {
                ArrayList list = (ArrayList) obj;
                if (list.isEmpty()) {
                    return EmptyItems.INSTANCE;
                }
                // Drops one leading and one trailing empty line
                int start = ((CharSequence) ListUtils.first(list)).length() == 0 && list.size() > 1 ? 1 : 0;
                int end = ((CharSequence) ListUtils.last(list)).length() == 0 ? list.size() - 1 : list.size();
                return list.subList(start, end);
            }
            case 1: {
                WorkChain chain = (WorkChain) obj;
                String tag = ContinuationEnqueuer.TAG;
                WorkManagerHandle workManager = chain.workManager;
                WorkDatabase database = workManager.database;
                HashSet visited = new HashSet();
                visited.addAll(chain.ids);
                // A cycle exists when any of the chain's own ids appears among its prerequisites;
                // the first such id stops the scan.
                HashSet prerequisites = WorkChain.prerequisitesFor(chain);
                boolean hasCycles = false;
                Iterator iterator = visited.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        visited.removeAll(chain.ids);
                        break;
                    }
                    if (prerequisites.contains((String) iterator.next())) {
                        hasCycles = true;
                        break;
                    }
                }
                if (!hasCycles) {
                    WorkConfig configuration = workManager.configuration;
                    database.b();
                    boolean needsScheduling;
                    try {
                        // Validation and insertion share one bracket of database calls, and l() in
                        // finally runs even if either throws.
                        StaticHelpers.validateContinuation(database, configuration, chain);
                        needsScheduling = ContinuationEnqueuer.addToDatabase(chain);
                        database.p();
                    } finally {
                        database.l();
                    }
                    // Schedulers run only when addToDatabase reports new work to schedule.
                    if (needsScheduling) {
                        SchedulerHelper.schedule(configuration, database, workManager.schedulers);
                    }
                } else {
                    ErrorMessages.failWith(chain, ")", "WorkContinuation has cycles (");
                    // After a cycle, failWith reports the error and invoke returns null instead of
                    // Unit.
                    unit = null;
                }
                return unit;
            }
            case 2: {
                // Cancels every scheduled job, resets the stored state and schedules again
                WorkManagerHandle workManager = (WorkManagerHandle) obj;
                WorkDatabase database = workManager.database;
                Context context = workManager.context;
                String tag = JobSchedulerHelper.TAG;
                if (Build.VERSION.SDK_INT >= 34) {
                    // On API 34 and above, the jobs of the extra scheduler are cancelled as well
                    // as those found through the system JobScheduler.
                    WorkJobSchedulers.forContext(context).cancelAll();
                }
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                ArrayList pendingJobs = JobSchedulerHelper.getPendingJobs(context, jobScheduler);
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    int size = pendingJobs.size();
                    int index = 0;
                    while (index < size) {
                        Object job = pendingJobs.get(index);
                        index++;
                        // Each pending job is cancelled by its id, one at a time.
                        JobSchedulerHelper.cancelJob(jobScheduler, ((JobInfo) job).getId());
                    }
                }
                ((Number) StaticHelpers.runOnDatabase(database.w().database, false, true, new DaoAction(10))).intValue();
                // Scheduling runs only after every cancellation and the database step, so
                // rescheduled jobs are not cancelled again.
                SchedulerHelper.schedule(workManager.configuration, database, workManager.schedulers);
                return unit;
            }
            default:
                return ((Worker) obj).m();
        }
    }
}
