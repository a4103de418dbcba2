/*
 * Runs as a WorkManager coroutine job that calls runScheduledSync on the injected client. A true
 * result means success. A false result or any non-cancellation exception asks for a retry, and
 * cancellation is rethrown so the work can stop.
 */
package com.teltano.povarenok.core.backend

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import java.util.concurrent.CancellationException
import unnamed.ApiClient

class BackendDiagnosticsWorker(
    context: Context,
    parameters: WorkerParameters,
    private val backend: ApiClient,
) : CoroutineWorker(context, parameters) {
    override suspend fun doWork(): Result = try {
        if (backend.runScheduledSync()) Result.success() else Result.retry()
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        Result.retry()
    }
}
