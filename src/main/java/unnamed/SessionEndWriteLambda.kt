/*
 * DataStore edit block that writes a premium access record: the user id and active flag are always
 * set, while source, expiry and verification time are stored only when present.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences

class SessionEndWriteLambda(
    private val access: StoredAccess,
    private val owner: PremiumAccessStore
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PremiumAccessStore.BACKEND_USER_ID_KEY] = access.userId
        prefs[PremiumAccessStore.ACTIVE_KEY] = access.premium
        // Null or blank values remove the key, so a value from an earlier write cannot outlive the
        // current record.
        if (access.source.isNullOrBlank()) {
            prefs.remove(PremiumAccessStore.SOURCE_KEY)
        } else {
            prefs[PremiumAccessStore.SOURCE_KEY] = checkNotNull(access.source)
        }
        if (access.expiresAt.isNullOrBlank()) {
            prefs.remove(PremiumAccessStore.EXPIRES_AT_KEY)
        } else {
            prefs[PremiumAccessStore.EXPIRES_AT_KEY] = checkNotNull(access.expiresAt)
        }
        if (access.verifiedAtMillis == null) {
            prefs.remove(PremiumAccessStore.VERIFIED_AT_MILLIS_KEY)
        } else {
            prefs[PremiumAccessStore.VERIFIED_AT_MILLIS_KEY] = checkNotNull(access.verifiedAtMillis)
        }
    }
}
