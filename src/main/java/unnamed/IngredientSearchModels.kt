package unnamed

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Filter
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.teltano.povarenok.feature.search.IngredientSearchActivity
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.util.Locale

/** One entry of assets/ingredients.json. */
class IngredientItem(@SerializedName("title") val title: String)

/** A top-level dish type of assets/recipe_categories.json with its subcategories. */
class DishType(
    @SerializedName("name") private val name: String,
    @SerializedName("id") val id: Int,
    @SerializedName("children") private val children: List<RecipeSubCategory>?,
) : NamedLink {
    fun getSubcategories(): List<RecipeSubCategory>? = children
    override fun getName(): String = name
    override fun getUrl(): String = "https://www.povarenok.ru/recipes/category/$id/"
}

/** The third level of assets/recipe_categories.json. */
class RecipeSubSubCategory(@SerializedName("name") private val name: String, @SerializedName("id") val id: Int) : NamedLink {
    override fun getName(): String = name
    override fun getUrl(): String = "https://www.povarenok.ru/recipes/category/$id/"
}

/** The JSON element types of the bundled lists, as Gson TypeTokens. */
class TypeCapture : TypeToken<List<IngredientItem>>() { @JvmField val type: Type = getType() }
class NationalCuisinesType : TypeToken<List<SimpleRecipeItem>>() { @JvmField val type: Type = getType() }
class RecipeCategoriesType : TypeToken<List<DishType>>() { @JvmField val type: Type = getType() }

object TextCharsets {
    @JvmField val UTF_8: Charset = Charsets.UTF_8
}

object IngredientNames {
    /** The key an ingredient is kept under: trimmed, inner blanks collapsed, lower case, ё as е. */
    @JvmStatic
    fun normalize(name: String): String =
        name.trim().replace(Regex("\\s+"), " ").lowercase(Locale.ROOT).replace('ё', 'е')
}

/** A removable ingredient chip. */
class IngredientChip(context: Context) : Chip(context)

/** The close icon of an ingredient chip: drops the chip and its key from the set. */
class ChipCloseListener(
    private val group: ChipGroup,
    private val chip: Chip,
    private val set: MutableSet<Any?>,
    private val key: String,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        set.remove(key)
        group.removeView(chip)
    }
}

/** The autocomplete list of ingredient titles. */
class IngredientAdapter(context: Context, items: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, items)

/** A fixed choice list: it never filters, so every option stays offered whatever the field shows. */
class DropdownAdapter(context: Context, private val items: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, items) {
    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) =
            FilterResults().apply { values = items; count = items.size }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) = notifyDataSetChanged()
    }
}

/**
 * A picked ingredient (kind 0 include, 1 exclude) becomes a chip; a picked cuisine (position 0 is
 * the "all" option) becomes the selected kitchen.
 */
class DropdownItemClickListener private constructor(
    private val adapter: IngredientAdapter?,
    private val activity: IngredientSearchActivity,
    private val kind: Int,
    private val cuisines: List<*>?,
) : AdapterView.OnItemClickListener {
    constructor(adapter: IngredientAdapter, activity: IngredientSearchActivity, kind: Int) : this(adapter, activity, kind, null)
    constructor(activity: IngredientSearchActivity, cuisines: List<*>) : this(null, activity, 2, cuisines)

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val binding = activity.binding() as ActivityIngredientSearchBinding
        when (kind) {
            0 -> activity.addIngredientChip(adapter!!.getItem(position)!!, binding.includeChipGroup, binding.includeInput, true)
            1 -> activity.addIngredientChip(adapter!!.getItem(position)!!, binding.excludeChipGroup, binding.excludeInput, false)
            else -> activity.selectedKitchen = if (position == 0) null else cuisines!![position - 1] as SimpleRecipeItem
        }
    }
}

/** The three dish-type levels (0, 1, 2); position 0 is the "all" option and clears the level. */
class SelectionListener(private val level: Int, private val activity: IngredientSearchActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (level) {
            0 -> {
                activity.selectedDishType = if (position == 0) null else activity.dishTypes[position - 1] as DishType
                activity.updateSubcategoryOptions()
            }
            1 -> {
                activity.selectedSubcategory = if (position == 0) null else activity.selectedDishType?.getSubcategories()?.get(position - 1)
                activity.updateSubSubcategoryOptions()
            }
            else -> activity.selectedSubSubcategory =
                if (position == 0) null else activity.selectedSubcategory?.getSubSubcategories()?.get(position - 1) as RecipeSubSubCategory?
        }
    }
}
