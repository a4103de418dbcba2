/*
 * Stores a JSON list of queued login failures and a JSON sync state in one preferences DataStore,
 * under two string keys. Reads take the first emitted snapshot. Writes go through edit and re-read
 * the stored list inside it, so the read-modify-write happens in one transaction. Unparseable
 * values fall back to an empty list or a default sync state, and loading the list prunes entries
 * past the retention window.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.teltano.povarenok.core.backend.BackendSyncState
import com.teltano.povarenok.core.backend.QueuedLoginFailure
import kotlinx.coroutines.flow.first
import java.time.Instant

class LoginFailureStore(context: Context, private val gson: GsonParser) {
    private val dataStore: DataStore<Preferences> = context.applicationContext.syncDataStore;

    companion object {
        /** Queued login failures older than seven days are dropped. */
        const val RETENTION_MS: Long = 604800000L;
        private val STATE: Preferences.Key<String> = stringPreferencesKey("state");
        private val EVENTS: Preferences.Key<String> = stringPreferencesKey("login_failures");

        @JvmStatic
        fun isRecentFailure(failure: QueuedLoginFailure, nowMs: Long): Boolean {
            return runCatching {
                // A failure exactly RETENTION_MS old is stale, since 604800000 < 604800000 is
                // false. An occurredAt that cannot be parsed is also stale, and a future timestamp
                // gives a negative age, so it counts as recent.
                nowMs - Instant.parse(failure.occurredAt).toEpochMilli() < RETENTION_MS
            }.getOrDefault(false);
        }
    }

    suspend fun loadRecentFailures(nowMs: Long): List<QueuedLoginFailure> {
        val prefs = dataStore.data.first();
        val current = parseFailures(prefs[EVENTS]);
        val recent = current.filter { failure -> isRecentFailure(failure, nowMs) };

        // The list is written back only when something was pruned, and the edit filters the list
        // as stored at that moment rather than the snapshot read above.
        if (recent.size != current.size) {
            dataStore.edit { prefs ->
                val stored = parseFailures(prefs[EVENTS]);
                prefs[EVENTS] = gson.toJson(stored.filter { failure -> isRecentFailure(failure, nowMs) });
            };
        }

        return recent;
    }

    suspend fun addFailure(failure: QueuedLoginFailure, nowMs: Long) {
        dataStore.edit { prefs ->
            val current = parseFailures(prefs[EVENTS]);
            prefs[EVENTS] = gson.toJson(current.plus(failure));
        };
    }

    suspend fun removeFailures(set: LinkedHashSet<QueuedLoginFailure>) {
        if (set.isNotEmpty()) {
            dataStore.edit { prefs ->
                val current = parseFailures(prefs[EVENTS]);
                // Matching uses equals, so every stored entry equal to one in the set is removed.
                prefs[EVENTS] = gson.toJson(current.filterNot { it in set });
            };
        }
    }

    suspend fun loadSyncState(): BackendSyncState {
        val state = dataStore.data.first()[STATE];
        val parsed = state?.let {
            runCatching { gson.fromJson(it, JsonTypeRef(BackendSyncState::class.java)) }.getOrNull()
        };

        return parsed ?: BackendSyncState();
    }

    suspend fun saveSyncState(state: BackendSyncState) {
        dataStore.edit { prefs ->
            prefs[STATE] = gson.toJson(state);
        };
    }

    fun parseFailures(value: String?): List<QueuedLoginFailure> {
        // A missing key or any parse error yields an empty list, so a corrupt value is replaced by
        // the next addFailure write.
        if (value == null) return emptyList();
        return try {
            gson.fromJson(value, JsonTypeRef(Array<QueuedLoginFailure>::class.java)).toList();
        } catch (e: Throwable) {
            emptyList();
        }
    }
}
