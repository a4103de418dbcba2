package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.teltano.povarenok.R
import com.teltano.povarenok.core.ui.RecipeMetaRow

/**
 * The paged recipe cards of a list (item_recipe). A tap on a card calls onClick with its recipe, a
 * tap on the author calls onAuthorClick. A description's smiles are drawn by the smile mode in
 * [item] (set from the settings by AdapterItemsUpdateCoroutine); until it is known, as plain text.
 */
class RecipeListAdapter(
    private val onClick: (RecipeItem) -> Unit,
    private val onAuthorClick: (RecipeItem) -> Unit,
) : PagingDataAdapter<RecipeItem, RecipeListAdapter.Holder>(DIFF) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.recipeImage)
        val title: TextView = view.findViewById(R.id.recipeTitle)
        val description: TextView = view.findViewById(R.id.recipeDescription)
        val meta: RecipeMetaRow = view.findViewById(R.id.recipeMetaRow)
        val author: TextView = view.findViewById(R.id.recipeAuthor)
        val date: TextView = view.findViewById(R.id.recipeDate)
    }

    /** The smile mode the descriptions are drawn with. */
    var item: SmileMode? = null

    fun itemCount(): Int = itemCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_recipe, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position) ?: return
        holder.title.text = item.title
        val mode = this.item
        val rich = item.richDescription
        holder.description.text = if (mode != null && rich != null) {
            SmileyTextBuilder(holder.itemView.context).buildSpannable(rich, mode, holder.description)
        } else {
            item.description.orEmpty()
        }
        holder.description.visibility = if (item.description.isNullOrBlank()) View.GONE else View.VISIBLE
        holder.meta.bindMeta(null, item.likes, item.comments)
        holder.author.text = item.author.orEmpty()
        holder.date.text = item.dateTime.orEmpty()
        holder.image.visibility = if (item.imageUrl == null) View.GONE else View.VISIBLE
        if (item.imageUrl != null) holder.image.load(item.imageUrl)
        holder.itemView.setOnClickListener { onClick(item) }
        holder.author.setOnClickListener { onAuthorClick(item) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<RecipeItem>() {
            override fun areItemsTheSame(oldItem: RecipeItem, newItem: RecipeItem) = oldItem.href == newItem.href
            override fun areContentsTheSame(oldItem: RecipeItem, newItem: RecipeItem) = oldItem == newItem
        }
    }
}
