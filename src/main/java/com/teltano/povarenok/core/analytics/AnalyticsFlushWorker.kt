/*
 * Runs as a WorkManager coroutine job that flushes the analytics queue. Each run builds a new
 * AnalyticsAttemptProcessor from the injected repository and both API clients, then turns its
 * flushQueue outcome into success or retry.
 */
package com.teltano.povarenok.core.analytics

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.teltano.povarenok.core.backend.BackendApiClient
import java.util.concurrent.CancellationException
import unnamed.AnalyticsAttemptProcessor
import unnamed.AnalyticsQueueRepository
import unnamed.ApiClient

class AnalyticsFlushWorker(
    context: Context,
    parameters: WorkerParameters,
    private val uploader: AnalyticsQueueRepository,
    private val apiClient: ApiClient,
    private val backendApiClient: BackendApiClient,
) : CoroutineWorker(context, parameters) {
    // Any failure other than cancellation asks WorkManager to retry later.
    override suspend fun doWork(): Result = try {
        // A false result from flushQueue also gives retry, so WorkManager schedules the work again
        // instead of marking it finished.
        if (AnalyticsAttemptProcessor(uploader, apiClient, backendApiClient).flushQueue()) Result.success() else Result.retry()
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        Result.retry()
    }
}
