package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The backend sync state and the queued login failures (LoginFailureStore). */
val Context.syncDataStore: DataStore<Preferences> by preferencesDataStore(name = "povarenok_backend_sync_datastore")
