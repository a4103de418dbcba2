/*
 * Starts a worker. Expedited work on older platforms first runs its foreground setup on the
 * main-thread executor; then the work is logged, started and awaited.
 */
package unnamed

import android.os.Build
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.Logger
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

suspend fun WorkerForegroundContinuation(
    runner: WorkRunner,
    worker: ListenableWorker,
    foregroundUpdater: ForegroundUpdater,
): Any? {
    val context = runner.context
    val workSpec = runner.workSpec
    val taskExecutor = runner.taskExecutor
    // Expedited work before API 31 has to be promoted to the foreground first.
    if (workSpec.expedited && Build.VERSION.SDK_INT < 31) {
        // This call suspends until the setup finishes, so startWork only begins afterwards.
        withContext(taskExecutor.mainThreadExecutor.asCoroutineDispatcher()) {
            runForegroundSetup(worker, workSpec, foregroundUpdater, context)
        }
    }

    Logger.get().debug(WORK_RUNNER_TAG, "Starting work for " + runner.workSpec.workerClassName)
    val future = worker.startWork()
    return awaitWork(future, worker)
}
