/*
 * Keeps the session identity (username, cookbook slug, refresh timestamp) in memory, backed by a
 * preferences DataStore, and announces changes through a replaying shared flow. restart,
 * clearSession and updateRefreshTimestamp first change the in-memory field and raise a flag, then
 * publish a refresh event, trigger the one-time background load and persist asynchronously on an
 * IO scope. The one-time load reads the store once under a mutex, and the flags stop it from
 * overwriting values already changed in memory. The fetch methods suspend until that load has
 * finished before returning a field.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SessionRepository(context: Context) {
    val appContext: Context = context.applicationContext
    val crypto = SessionCrypto()
    /**
     * SupervisorJob keeps one failing background write from cancelling the other launched jobs.
     */
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val sessionMutex = Mutex()
    /**
     * Replay 1 hands new subscribers the last event at once; with DROP_OLDEST, tryEmit never
     * suspends or fails, so rapid events collapse into the latest one.
     */
    val refreshEvents = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    @Volatile
    var cookbookSlug: String? = null

    /** The account manager that links this site session to the backend (set by AuthSessionManager). */
    lateinit var linkRepository: AuthSessionManager

    @Volatile
    var username: String? = null

    @Volatile
    var refreshTimestamp: Long = 0

    /**
     * Set once a load has been started; together with initialized it stops ensureInitialized from
     * launching a second load.
     */
    @Volatile
    var refreshing: Boolean = false

    @Volatile
    var initialized: Boolean = false

    /**
     * When set, restoreSession keeps the in-memory username instead of the stored one; clearing
     * and loading do the same for the slug and the timestamp.
     */
    @Volatile
    var loggedOut: Boolean = false

    @Volatile
    var clearing: Boolean = false

    @Volatile
    var loading: Boolean = false

    init {
        // Seeds the replay cache so the first collectors get one event before anything changes.
        refreshEvents.tryEmit(Unit)
    }

    /**
     * One preferences file under this name holds all three keys below.
     */
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "povarenok_session_datastore")

    fun restart() {
        loading = true
        // Zero is also what restoreSession uses when no timestamp is stored, so the removal below
        // keeps memory and store in step.
        refreshTimestamp = 0
        emitRefresh()
        ensureInitialized()
        coroutineScope.launch {
            appContext.dataStore.edit { it.remove(REFRESH_TIMESTAMP_KEY) }
        }
    }

    fun clearSession() {
        loggedOut = true
        clearing = true
        cookbookSlug = null
        username = null
        emitRefresh()
        ensureInitialized()
        coroutineScope.launch {
            appContext.dataStore.edit {
                it.remove(USERNAME_KEY)
                it.remove(COOKBOOK_SLUG_KEY)
            }
        }
    }

    fun ensureInitialized() {
        // The unlocked check skips the lock in the common case; the repeated check inside the lock
        // stops two threads from both launching a load.
        if (initialized || refreshing) return
        synchronized(this) {
            if (initialized || refreshing) return
            refreshing = true
            coroutineScope.launch { loadSession() }
        }
    }

    /** Starts reading the stored session, once (see [ensureInitialized]). */
    fun load() = ensureInitialized()

    suspend fun fetchUsername(): String? {
        loadSession()
        return username
    }

    suspend fun fetchRefreshTimestamp(): Long {
        loadSession()
        return refreshTimestamp
    }

    suspend fun fetchCookbookSlug(): String? {
        loadSession()
        return cookbookSlug
    }

    /**
     * Waiting callers re-check initialized inside the mutex, so only the first one reads the store
     * and the rest return the loaded fields.
     */
    suspend fun loadSession() {
        if (initialized) return
        synchronized(this) {
            refreshing = true
        }
        sessionMutex.withLock {
            if (initialized) return
            restoreSession()
            initialized = true
        }
    }

    /**
     * Reads only the first preferences snapshot, not later changes.
     */
    suspend fun restoreSession() {
        val context = appContext
        try {
            var needsCleanup = false
            // Values changed in memory since startup are not overwritten by the stored ones.
            context.dataStore.data.map { preferences ->
                if (!loggedOut) username = preferences[USERNAME_KEY]
                if (!clearing) cookbookSlug = preferences[COOKBOOK_SLUG_KEY]
                if (!loading) refreshTimestamp = preferences[REFRESH_TIMESTAMP_KEY] ?: 0L
                // True when a slug is present without a username, for example after a stored slug
                // with no stored username; the stored slug is then removed, but the in-memory slug
                // stays.
                needsCleanup = username == null && cookbookSlug != null
            }.first()
            if (needsCleanup) {
                AppLog.tree.logError()
                context.dataStore.edit { it.remove(COOKBOOK_SLUG_KEY) }
            }
            // Published after the fields are set, so collectors reacting to it read the loaded
            // values.
            emitRefresh()
            AppLog.tree.logDebug()
        } catch (e: Exception) {
            AppLog.tree.logFailure()
        }
    }

    fun updateRefreshTimestamp(timestamp: Long) {
        loading = true
        refreshTimestamp = timestamp
        emitRefresh()
        ensureInitialized()
        coroutineScope.launch {
            appContext.dataStore.edit { it[REFRESH_TIMESTAMP_KEY] = timestamp }
        }
    }

    /** Stores the identity parsed from the site; a missing slug removes the stored one. */
    suspend fun saveIdentity(displayName: String, cookbookSlug: String?) {
        // Writes only to the store: in-memory fields are not updated and no refresh event is
        // emitted.
        appContext.dataStore.edit {
            it[USERNAME_KEY] = displayName
            if (cookbookSlug != null) it[COOKBOOK_SLUG_KEY] = cookbookSlug else it.remove(COOKBOOK_SLUG_KEY)
        }
    }

    suspend fun persistUsername(username: String) {
        // Like saveIdentity, this leaves the in-memory username and the refresh events untouched.
        appContext.dataStore.edit { it[USERNAME_KEY] = username }
    }

    fun emitRefresh() {
        val event = Unit
        // Cannot fail, since the buffer drops the oldest event instead of suspending.
        refreshEvents.tryEmit(event)
    }

    companion object {
        val USERNAME_KEY = stringPreferencesKey("username")
        val COOKBOOK_SLUG_KEY = stringPreferencesKey("cookbook_slug")
        val REFRESH_TIMESTAMP_KEY = longPreferencesKey("refresh_timestamp")
    }
}
