package unnamed

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/** One entry of assets/destiny_categories.json (a recipe purpose), with its sub-purposes. */
class DestinyCategory(
    @SerializedName("name") private val name: String,
    @SerializedName("id") val id: Int,
    @SerializedName("children") private val children: List<DestinyCategory>?,
) : NamedLink {
    override fun getName(): String = name
    override fun getUrl(): String = "https://www.povarenok.ru/recipes/destiny/$id/"
    fun getContent(): List<DestinyCategory>? = children
}

/** The element types of the sections sheet's own asset lists, as Gson TypeTokens. */
class DestinyCategoriesToken : TypeToken<List<DestinyCategory>>() { @JvmField val type: Type = getType() }
class DishRubricatorToken : TypeToken<List<DishRubricator>>() { @JvmField val type: Type = getType() }

/** A dish of the rubricator, linked from its rubric's base URL (`?searchid=`). */
class SourceItemWithUrl(private val item: DishItem, private val baseUrl: String?) : NamedLink {
    override fun getName(): String = item.name
    override fun getUrl(): String = item.appendSearchId(baseUrl ?: "")
}

/** A rubric of the signed-in user's cookbook in the sections sheet; it links to that rubric's page. */
class RubricItem(@JvmField val rubric: CookbookRubric, @JvmField val userId: String) : NamedLink {
    override fun getName(): String = rubric.name
    override fun getUrl(): String = rubric.buildUrl(userId)
}
