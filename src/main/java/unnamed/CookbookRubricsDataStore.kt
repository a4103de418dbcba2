package unnamed

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/** The Preferences DataStore of CookbookRubricsStore (the owner id and the rubrics JSON). */
val Context.cookbookRubricsDataStore by preferencesDataStore(name = "cookbook_rubrics_datastore")

/** A DataStore preference key under the name the code gives it; the code keeps strings only. */
inline fun <reified T> PreferenceKey(name: String): Preferences.Key<T> {
    check(T::class == String::class) { "Only string preference keys are used" }
    @Suppress("UNCHECKED_CAST")
    return stringPreferencesKey(name) as Preferences.Key<T>
}
