/*
 * Builds a status event for one owner from optional status info and line counters, logging the
 * same figures first.
 */
package unnamed

internal class StatusEventCoroutine(private val ownerId: String) {
    suspend operator fun invoke(info: StatusInfo?, counters: CounterSet): StatusEvent {
        // Null info gives the status "IDLE", and pct and commandHint then stay null in the event.
        val status = info?.status ?: "IDLE"
        AnalyticsHolder.logger.logVerbose(
            ownerId,
            status,
            counters.totalLines,
            counters.matchedLines,
            counters.failedLines,
            counters.warnings,
            counters.notRecognized
        )
        // The counters are copied field by field, so the log line and the event carry identical
        // numbers.
        return StatusEvent(
            ownerId = ownerId,
            status = status,
            pct = info?.pct,
            totalLines = counters.totalLines,
            matchedLines = counters.matchedLines,
            failedLines = counters.failedLines,
            warnings = counters.warnings,
            notRecognized = counters.notRecognized,
            commandHint = info?.commandHint
        )
    }
}
