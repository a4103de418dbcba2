/*
 * Persists backend identity in a Preferences DataStore opened through the application context. It
 * holds a random install id created on first use, the session's user id, its token encrypted
 * through a lazily built SessionCrypto, and a heartbeat timestamp. Each read takes the first
 * snapshot of the store's data flow, so it returns the values stored at that moment and does not
 * keep observing changes. saveSession and readToken go through the same SessionCrypto instance, so
 * a saved token decrypts on the next read.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.teltano.povarenok.core.backend.BackendSession
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.util.UUID

class BackendSessionStore(private val context: Context) {
    private val appContext = context.applicationContext
    private val encryptionHelperFactory by lazy { SessionCrypto() }

    fun getEncryptionHelper(): SessionCrypto = encryptionHelperFactory

    private val Context.backendDataStore: DataStore<Preferences> by preferencesDataStore(
        name = "povarenok_backend_datastore"
    )

    suspend fun ensureInstallId(): String {
        val existing = appContext.backendDataStore.data.map { it[KEY_INSTALL_ID] }.first()
        // A missing id and a blank id both count as absent; either way a new random UUID string is
        // stored and returned.
        if (!existing.isNullOrBlank()) {
            return existing
        }

        val created = UUID.randomUUID().toString()
        appContext.backendDataStore.edit { preferences ->
            preferences[KEY_INSTALL_ID] = created
        }
        return created
    }

    suspend fun readToken(): BackendSession? {
        return appContext.backendDataStore.data
            .map { preferences -> preferences[KEY_TOKEN]?.let { BackendSession(preferences[KEY_USER_ID].orEmpty(), getEncryptionHelper().decrypt(it)) } }
            .first()
    }

    suspend fun readSession(): BackendSession? = readToken()

    suspend fun saveSession(session: BackendSession) {
        appContext.backendDataStore.edit { preferences ->
            preferences[KEY_USER_ID] = session.userId
            // Only the token is encrypted; the user id is stored as plain text.
            preferences[KEY_TOKEN] = getEncryptionHelper().encrypt(session.token)
        }
    }

    suspend fun recordHeartbeat(nowMs: Long) {
        appContext.backendDataStore.edit { preferences ->
            preferences[KEY_LAST_HEARTBEAT_AT] = nowMs
        }
    }

    internal companion object {
        const val HEARTBEAT_INTERVAL_MS = 24L * 60L * 60L * 1000L
        val KEY_INSTALL_ID = stringPreferencesKey("backend_install_id")
        val KEY_USER_ID = stringPreferencesKey("backend_user_id")
        val KEY_TOKEN = stringPreferencesKey("backend_token")
        val KEY_LAST_HEARTBEAT_AT = longPreferencesKey("backend_last_heartbeat_at")
        val KEY_LAST_HEARTBEAT_VERSION_CODE = longPreferencesKey("backend_last_heartbeat_version_code")
    }
}
