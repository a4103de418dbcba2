package unnamed

/**
 * One queued analytics event, a row of analytics_queue. [id] is the queue key (0 until inserted),
 * and [properties] holds JSON text that is sent as is.
 */
data class AnalyticsEvent(
    val id: Int = 0,
    val name: String,
    val occurredAt: String,
    val sessionId: String?,
    val properties: String,
)
