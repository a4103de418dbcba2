package unnamed

import com.google.gson.Gson
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

/** A stored recipe read back from its detail JSON, with the remote image sources saved beside it. */
class DecodedRecipe(val recipe: RecipeDetail, val mediaSources: Map<String, String>)

/**
 * Reads the detail JSON that the offline sync stored (the recipe plus `_offlineMediaSources`). A
 * row whose page is not downloaded yet, or whose JSON can't be read, gives null, so the recipe is
 * loaded again. The recipe's links (purposes, tags, tastes) are read back as the tag links the
 * recipe page parser makes.
 */
fun decodeCachedRecipe(gson: Gson, entity: CachedRecipe): DecodedRecipe? {
    val raw = entity.detailJson ?: return null
    return try {
        val json = JsonParser.parseString(raw).asJsonObject
        val sources = json.remove("_offlineMediaSources")
        val reader = gson.newBuilder()
            .registerTypeAdapter(NamedLink::class.java, JsonDeserializer { element, _, context ->
                context.deserialize<TagLink>(element, TagLink::class.java)
            })
            .create()
        val recipe = reader.fromJson(json, RecipeDetail::class.java) ?: return null
        val mediaSources: Map<String, String> = if (sources == null || sources.isJsonNull) {
            emptyMap()
        } else {
            reader.fromJson(sources, object : TypeToken<Map<String, String>>() {}.type)
        }
        DecodedRecipe(recipe, mediaSources)
    } catch (e: RuntimeException) {
        AnalyticsHolder.tracker.logWarning(entity.recipeId, e)
        null
    }
}
