/*
 * Drains the analytics queue to the backend. flushQueue reads batches from the queue's DAO and
 * passes each one to processBatches. processBatches sends the batch under a valid session and
 * deletes the batch's ids from the queue on success.
 */
package unnamed

import com.teltano.povarenok.core.backend.BackendApiClient

class AnalyticsFlusher(
    val analyticsQueueRepository: AnalyticsQueueRepository,
    val accountSyncManager: AccountSyncManager,
    val backendApiClient: BackendApiClient
) {
    // Sends the queued events batch by batch, giving up after 20 rounds.
    suspend fun flushQueue(): Boolean {
        var batch = analyticsQueueRepository.dao.getEventsBatch()
        if (batch.isEmpty()) return true

        // Caps one flush at 20 batches after the first read; if the queue is still not empty after
        // them, the result is false.
        repeat(20) {
            if (!processBatches(batch)) return false
            batch = analyticsQueueRepository.dao.getEventsBatch()
            if (batch.isEmpty()) return true
        }
        return false
    }

    suspend fun processBatches(events: List<AnalyticsEvent>): Boolean {
        // Set once a session was obtained and the events were sent.
        var requestSent = false
        val sessionResult = accountSyncManager.withValidSession { sessionToken ->
            requestSent = true
            backendApiClient.sendAnalyticsEvents(
                events = events,
                accessToken = sessionToken.token
            )
        }

        return when (sessionResult) {
            is SuccessResult -> {
                analyticsQueueRepository.deleteEvents(events.map { it.id })
                true
            }
            else -> {
                // No session was obtained, so nothing was sent and the events stay queued.
                if (!requestSent) {
                    return false
                }
                // A lone event that failed after sending is deleted rather than retried, so it
                // cannot block the queue.
                if (events.size == 1) {
                    analyticsQueueRepository.deleteEvents(events.map { it.id })
                    return true
                }
                // Splits a failed batch into single-event sends.
                for (event in events) {
                    val ok = processBatches(listOf(event))
                    if (!ok) return false
                }
                true
            }
        }
    }
}

/** The name the analytics worker uses for the queue flusher. */
typealias AnalyticsAttemptProcessor = AnalyticsFlusher
