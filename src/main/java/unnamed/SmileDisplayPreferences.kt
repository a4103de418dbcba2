package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private val Context.smileDataStore: DataStore<Preferences> by preferencesDataStore(name = "povarenok_smile_datastore")

/**
 * The smile display mode chosen in the settings (provider 44), read by the recipe comments.
 */
class SmileDisplayPreferences(context: Context) {
    private val dataStore = context.applicationContext.smileDataStore

    /** The stored mode; a missing or unknown value reads as SmileMode.DEFAULT. */
    val mode: Flow<SmileMode?> = flow { dataStore.data.collect(KeyedConfigCollector(this)) }

    suspend fun setMode(mode: SmileMode) {
        dataStore.edit { ModeEmitter(mode).emit(it) }
    }

    companion object {
        @JvmField
        val SMILE_MODE_KEY: Preferences.Key<String> = stringPreferencesKey("smile_mode")
    }
}
