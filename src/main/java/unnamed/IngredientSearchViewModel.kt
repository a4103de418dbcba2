/*
 * Stores the ingredient search's filters in a Preferences DataStore named ingredient_search, keyed
 * by StateKeys, and reads them back as IngredientSearchState. The view model builds a repository
 * over the application context's store, and the repository exposes its data flow. MappedFlow turns
 * each Preferences snapshot from that flow into a state. The e and d helpers set and remove single
 * keys on MutablePreferences. The remaining helpers build a short snackbar, throw an argument
 * failure, read a nullable int from a Bundle, and hand a chosen state and URL to the search
 * activity's navigateToSearchResults.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.android.material.snackbar.Snackbar
import com.teltano.povarenok.feature.search.IngredientSearchActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one DataStore per process for this name, so every reader and writer shares
 * the same file and sees the same updates.
 */
private val Context.ingredientSearchDataStore: DataStore<Preferences> by preferencesDataStore(name = "ingredient_search")

/** The last search's filters, kept on disk so a fresh ingredient search screen starts from them. */
class IngredientSearchViewModel(context: Context) {
    // The application context is used so the store does not hold on to the screen that made the
    // view model.
    val repository = IngredientSearchRepository(context.applicationContext.ingredientSearchDataStore)
    // Dispatchers.IO is the dispatcher for this disk-backed store.
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}

class IngredientSearchRepository(val dataStore: DataStore<Preferences>) {
    /**
     * Emits the stored preferences once they are read, then again after each edit.
     */
    fun observeState(): Flow<Preferences> = dataStore.data
}

object StateKeys {
    @JvmField val INCLUDE = stringSetPreferencesKey("include_ingredients")
    @JvmField val EXCLUDE = stringSetPreferencesKey("exclude_ingredients")
    /**
     * The id keys are ints, so an id never stored reads back as null rather than 0.
     */
    @JvmField val KITCHEN = intPreferencesKey("kitchen_id")
    @JvmField val LEVEL1 = intPreferencesKey("level_1_id")
    @JvmField val LEVEL2 = intPreferencesKey("level_2_id")
    @JvmField val LEVEL3 = intPreferencesKey("level_3_id")
}

/** The stored preferences read back as a search state (absent keys are empty sets and null ids). */
class MappedFlow(private val source: Flow<Preferences>, private val kind: Int) :
    Flow<IngredientSearchState> by source.map({ p: Preferences ->
        IngredientSearchState(p[StateKeys.INCLUDE] ?: emptySet<String>(), p[StateKeys.EXCLUDE] ?: emptySet<String>(),
            p[StateKeys.KITCHEN], p[StateKeys.LEVEL1], p[StateKeys.LEVEL2], p[StateKeys.LEVEL3])
    })

/** Decompiled-shape names of MutablePreferences.set and remove. */
typealias hi1 = MutablePreferences

/**
 * The key is cast to Key<Any> so that one helper can set a value of any type; the value's type
 * must match the key's declared type.
 */
@Suppress("UNCHECKED_CAST")
fun MutablePreferences.e(key: Preferences.Key<*>, value: Any) = set(key as Preferences.Key<Any>, value)

/**
 * Removing a key that is not stored leaves the preferences unchanged.
 */
fun MutablePreferences.d(key: Preferences.Key<*>) { remove(key) }

/** Find's coroutine: saves the state and opens the results (navigateToSearchResults). */
class IngredientSearchContinuation(
    private val activity: IngredientSearchActivity,
    private val state: IngredientSearchState,
    private val url: String,
    completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used; the coroutine only forwards the saved state and URL to the activity.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.navigateToSearchResults(state, url)
}

object SnackbarHelper {
    @JvmStatic
    fun make(view: View, resId: Int): Snackbar = Snackbar.make(view, resId, Snackbar.LENGTH_SHORT)
}

object Requirements {
    /** Kotlin's require(false) { message }. */
    @JvmStatic
    fun fail(message: Any): Nothing = throw IllegalArgumentException(message.toString())
}

object BundleUtils {
    @JvmStatic
    fun getIntOrNull(bundle: android.os.Bundle, key: String): Int? = if (bundle.containsKey(key)) bundle.getInt(key) else null
}
