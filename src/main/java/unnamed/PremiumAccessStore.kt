/*
 * Persists and reads a Premium access snapshot in a Preferences DataStore. getPremiumState reads
 * one snapshot and turns blank strings into null. It treats a missing or blank backend user id as
 * no stored access, and then removes the leftover user id, source, expiry and verification keys if
 * any are present. Read and cleanup failures are logged and absorbed, while coroutine cancellation
 * is rethrown so callers stop normally.
 */
package unnamed

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

/**
 * Stores only the backend app user id, its last known Premium claim snapshot,
 * and the device-local Pro activation preference in Preferences DataStore.
 */
class PremiumAccessStore(context: Context) {

    /**
     * Taken from the application context, so the DataStore is bound to it rather than to the
     * context passed in.
     */
    private val dataStore = context.applicationContext.premiumDataStore

    suspend fun getPremiumState(): StoredAccess? {
        val preferences = try {
            dataStore.data.first()
        } catch (cause: CancellationException) {
            // Rethrown before the generic catch so cancellation is not swallowed as a read
            // failure.
            throw cause
        } catch (cause: Exception) {
            Logger.wtf()
            return null
        }

        // A whitespace-only id counts as absent, so a stored " " yields null and leads into the
        // cleanup path.
        val backendUserId = preferences[BACKEND_USER_ID_KEY]?.takeUnless { it.isBlank() }
        if (backendUserId == null) {
            // Cleanup writes only when orphaned keys exist, so an empty store returns null without
            // an edit; ACTIVE_KEY is neither checked nor removed here.
            if (
                preferences[BACKEND_USER_ID_KEY] != null ||
                preferences[SOURCE_KEY] != null ||
                preferences[EXPIRES_AT_KEY] != null ||
                preferences[VERIFIED_AT_MILLIS_KEY] != null
            ) {
                Logger.error()
                // A failed cleanup is logged inside runGuarded and ignored, and the method still
                // returns null.
                runGuarded(
                    actionName = "clear Premium access",
                    block = {
                        dataStore.edit { editable ->
                            editable.remove(BACKEND_USER_ID_KEY)
                            editable.remove(SOURCE_KEY)
                            editable.remove(EXPIRES_AT_KEY)
                            editable.remove(VERIFIED_AT_MILLIS_KEY)
                        }
                    }
                )
            }
            return null
        }
        // Blank source or expiry become null, and a missing active flag yields premium false.
        return StoredAccess(
            userId = backendUserId,
            source = preferences[SOURCE_KEY]?.takeUnless { it.isBlank() },
            expiresAt = preferences[EXPIRES_AT_KEY]?.takeUnless { it.isBlank() },
            verifiedAtMillis = preferences[VERIFIED_AT_MILLIS_KEY],
            premium = preferences[ACTIVE_KEY] ?: false
        )
    }

    // Runs the block and reports whether it completed; cancellation is still propagated.
    suspend fun runGuarded(actionName: String, block: suspend () -> Unit): Boolean {
        return try {
            block()
            true
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            Logger.wtf()
            false
        }
    }

    suspend fun save(access: StoredAccess) {
        dataStore.edit(SessionEndWriteLambda(access, this))
    }

    suspend fun clear() {
        dataStore.edit { it.clearPremiumKeys() }
    }

    companion object {
        val ACTIVE_KEY = booleanPreferencesKey("premium_active")
        val BACKEND_USER_ID_KEY = stringPreferencesKey("premium_backend_user_id")
        val SOURCE_KEY = stringPreferencesKey("premium_source")
        val EXPIRES_AT_KEY = stringPreferencesKey("premium_expires_at")
        val VERIFIED_AT_MILLIS_KEY = longPreferencesKey("premium_verified_at_millis")
    }
}

/**
 * Declared at top level, so each store instance uses the same DataStore for this file name.
 */
private val Context.premiumDataStore by preferencesDataStore(name = "premium_access_datastore")
