/*
 * Runs the worker body in workerJob and maps its outcome to a resolution, which is then applied
 * inside a database transaction. A stop request becomes a reset carrying its reason, a
 * cancellation becomes a retry, and any other error is logged and then retried.
 */
package unnamed

import java.util.concurrent.CancellationException

suspend fun WorkerWrapperRunner.runWorker(): Any? {
    val resolution: WorkResolution = try {
        CoroutineUtils.runIn(workerJob, DelegatingContinuation(this, null)) as WorkResolution
    } catch (e: StopRequestException) {
        ResetResult(e.stopReason)
    } catch (e: CancellationException) {
        ResultRetry()
    } catch (e: Throwable) {
        LevelLogger.get().error(WorkerWrapperLog.TAG, "Unexpected error in WorkerWrapper", e)
        ResultRetry()
    }
    return workDatabase.runTransaction(IndexedCallable(24, ResolutionCallable(resolution, this)))
}
