/*
 * Keeps a single owner's cookbook rubric list in a preferences DataStore as a JSON array string
 * next to that owner's id. saveRubrics serializes the list and writes both keys in one edit;
 * getRubricsForOwner reads the current snapshot and parses the list only when the stored owner id
 * matches. Blank ids and any failure yield null or false, while cancellation is rethrown.
 */
package unnamed

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import org.json.JSONArray
import org.json.JSONObject

class CookbookRubricsStore(context: Context) {
    @Suppress("SpellCheckingInspection", "PrivatePropertyName")
    private val dataStore = context.applicationContext.cookbookRubricsDataStore

    companion object{
        val OWNER_ID_KEY = PreferenceKey<String>(name = "owner_id")
        val RUBRICS_KEY = PreferenceKey<String>(name = "rubrics")

        /**
         * Throws on malformed JSON, a missing field, a name that is blank after trimming, or a
         * repeated id; for ids 3 and 3 the id set has size 1 against a list of 2, so the check
         * fails.
         */
        fun parseRubrics(rawRubrics: String): List<CookbookRubric> {
            val jsonRubrics = JSONArray(rawRubrics)
            val rubrics = ArrayList<CookbookRubric>(jsonRubrics.length())
            repeat(jsonRubrics.length()) { index ->
                val jsonRubric = jsonRubrics.getJSONObject(index)
                val name = jsonRubric.getString("name").trim()
                require(name.isNotEmpty()) { "Cookbook rubric name is empty" }
                rubrics += CookbookRubric(name, jsonRubric.getInt("id"))
            }
            require(rubrics.map(transform = CookbookRubric::catId).toSet().size == rubrics.size) {
                "Duplicate cookbook rubric ID"
            }
            return rubrics
        }

        /**
         * Names are written untrimmed and unchecked, so only parseRubrics enforces the name and id
         * rules.
         */
        fun serializeRubrics(rubrics: List<CookbookRubric>): String {

            val jsonRubrics = JSONArray()
            rubrics.forEach { rubric ->
                jsonRubrics.put(
                    JSONObject()
                        .put("id", rubric.catId)
                        .put("name", rubric.name),
                )
            }
            return jsonRubrics.toString()
        }
    }

    suspend fun getRubricsForOwner(ownerId: String): List<CookbookRubric>? {
        if (ownerId.isBlank()) return null
        return try {
            val preferences = dataStore.data.first()
            // Only one owner is stored, so rubrics saved under another id read as null.
            if (preferences[OWNER_ID_KEY] != ownerId) return null
            val rawRubrics = preferences[RUBRICS_KEY] ?: return null
            parseRubrics(rawRubrics = rawRubrics)
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (_: Exception) {
            AppLogger.wtf()
            null
        }
    }

    suspend fun saveRubrics(ownerId: String, rubrics: List<CookbookRubric>): Boolean {
        if (ownerId.isBlank()) return false
        return try {
            val rawRubrics = serializeRubrics(rubrics = rubrics)
            // Both keys go in one edit, so the owner id and rubrics change together.
            dataStore.edit { preferences ->
                preferences[OWNER_ID_KEY] = ownerId
                preferences[RUBRICS_KEY] = rawRubrics
            }
            true
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (_: Exception) {
            AppLogger.wtf()
            false
        }
    }

}
