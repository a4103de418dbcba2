package unnamed

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.teltano.povarenok.core.analytics.AnalyticsFlushWorker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** An analytics event as the screens report it: a name and properties, sent as a JSON object. */
interface TrackedEvent {
    val name: String
    val properties: Map<String, Any?>
}

/**
 * The app's analytics (provider 39): events go into the analytics queue (Room, see
 * [AnalyticsQueueRepository]) and are uploaded by [AnalyticsFlushWorker], which this schedules as
 * unique work after each event and at start, when it sends what earlier runs left queued.
 */
class AnalyticsTracker(
    private val queue: AnalyticsQueueRepository,
    private val gson: GsonParser,
    private val scope: CoroutineScope,
    private val context: Context,
) {
    /** Identifies this run of the app in its events. */
    val sessionId: String = UUID.randomUUID().toString()
    private val started = AtomicBoolean(false)

    /** Called once by PovarenokApp.onCreate. */
    fun start() {
        if (started.compareAndSet(false, true)) scheduleFlush()
    }

    /** Queues the event off the caller's thread, then schedules the upload. */
    fun track(event: TrackedEvent) {
        val row = AnalyticsEvent(
            name = event.name,
            occurredAt = timestamp(System.currentTimeMillis()),
            sessionId = sessionId,
            properties = gson.toJson(event.properties),
        )
        scope.launch {
            queue.uploadQueuedEvents(row)
            scheduleFlush()
        }
    }

    /**
     * One flush at a time: KEEP leaves a pending flush in place, and it reads the queue when it
     * runs, so it also takes the events queued after it was scheduled.
     */
    fun scheduleFlush() {
        val request = OneTimeWorkRequest.Builder(AnalyticsFlushWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInitialDelay(FLUSH_DELAY_SECONDS, TimeUnit.SECONDS)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS)
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(FLUSH_WORK_NAME, ExistingWorkPolicy.KEEP, request)
    }

    companion object {
        const val FLUSH_WORK_NAME = "analytics-flush"
        const val FLUSH_DELAY_SECONDS = 10L

        /** ISO 8601 in UTC, e.g. 2026-12-16T18:52:36.120Z. */
        fun timestamp(millis: Long): String =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(Date(millis))
    }
}
