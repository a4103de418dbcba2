package unnamed

/**
 * One queued analytics event, a row of analytics_queue. [id] is the queue key (0 until inserted),
 * and [properties] holds JSON text that is sent as is.
 */
data class AnalyticsEvent(
    @JvmField val id: Int = 0,
    @JvmField val name: String,
    @JvmField val occurredAt: String,
    @JvmField val sessionId: String?,
    @JvmField val properties: String,
)
