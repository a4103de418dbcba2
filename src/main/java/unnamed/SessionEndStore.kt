/*
 * Persists a single pending session end (reason, user id and a random client event id) in a
 * preferences DataStore. Save, load and clear each catch ordinary exceptions, log them and report
 * failure as false or null, while cancellation is rethrown so coroutine cancellation still
 * propagates. Only one record is kept: each save overwrites the same three keys, and clear wipes
 * the whole store.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.util.UUID
import java.util.concurrent.CancellationException

class SessionEndStore(context: Context) {
    private val appContext = context.applicationContext

    private val Context.sessionEndDataStore: DataStore<Preferences> by preferencesDataStore(
        name = "povarenok_session_end_datastore",
    )

    suspend fun saveSessionEnd(
        reason: SessionEndReason,
        userId: String,
    ): Boolean = try {
        appContext.sessionEndDataStore.edit { prefs ->
            prefs[clientEventIdKey] = UUID.randomUUID().toString()
            prefs[reasonKey] = reason.name
            prefs[userIdKey] = userId
        }
        true
    } catch (throwable: CancellationException) {
        throw throwable
    } catch (exception: Exception) {
        AppLog.log()
        false
    }

    suspend fun loadSessionEnd(): SessionEnd? = try {
        // A no-op edit returns the current preferences snapshot, which serves here as the read.
        appContext.sessionEndDataStore.edit { }.let { prefs ->
            val reason = prefs[reasonKey] ?: return@let null
            // An unknown stored reason is treated as no stored session end.
            val sessionEndReason = runCatching {
                SessionEndReason.valueOf(reason)
            }.getOrNull() ?: return@let null
            val userId = prefs[userIdKey]
            // A missing event id throws here, and the catch below turns that into a logged null
            // result.
            val clientEventId = requireNotNull(prefs[clientEventIdKey])
            SessionEnd(sessionEndReason, userId, clientEventId)
        }
    } catch (throwable: CancellationException) {
        throw throwable
    } catch (exception: Exception) {
        AppLog.log()
        null
    }

    suspend fun clearSessionEnd(): Boolean = try {
        appContext.sessionEndDataStore.edit {
            it.clear()
        }
        true
    } catch (throwable: CancellationException) {
        throw throwable
    } catch (exception: Exception) {
        AppLog.log()
        false
    }

    internal companion object {
        val clientEventIdKey = stringPreferencesKey("client_event_id")
        val reasonKey = stringPreferencesKey("reason")
        val userIdKey = stringPreferencesKey("povarenok_user_id")
    }
}
