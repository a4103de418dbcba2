package unnamed

/** A site session end waiting to be reported to the backend (kept by [SessionEndStore]). */
data class SessionEnd(
    val reason: SessionEndReason,
    val userId: String?,
    val clientEventId: String,
)
