package unnamed

import androidx.datastore.preferences.core.MutablePreferences

/** Premium access as the backend last reported it. */
data class AccessState(
    val source: String? = null,
    val expiresAt: String? = null,
    val premium: Boolean = false,
) {
    /** Trial access, and any access the backend gave an expiry, is time-limited. */
    fun requiresExpiry(): Boolean = premium && (source == TRIAL_SOURCE || expiresAt != null)

    companion object {
        const val TRIAL_SOURCE = "trial"
    }
}

/** The access record kept in the premium DataStore for one backend user. */
data class StoredAccess(
    val userId: String,
    val source: String?,
    val expiresAt: String?,
    val verifiedAtMillis: Long?,
    val premium: Boolean,
)

/** Premium access held in memory together with the user and the time it was verified. */
data class AccessSnapshot(val access: AccessState, val verifiedAtMillis: Long?, val userId: String)

/** What the backend session store holds for the current install. */
sealed interface SessionState

data class SessionUser(val userId: String) : SessionState

object SessionMissing : SessionState

/** The session could not be read. */
object SessionExpired : SessionState

/** Decompiled-shape names for DataStore's editable preferences. */
typealias EditorScope = MutablePreferences

typealias HeadersBuilder = MutablePreferences
