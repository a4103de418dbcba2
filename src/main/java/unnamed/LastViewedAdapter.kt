/*
 * Shows cached recipes in the shared item_recipe card and reuses RecipeListAdapter's holder, so
 * only the title and image are filled in. ListAdapter diffs each new list against the old one on
 * its own. Rows count as the same when their ids match, and they are rebound when any field
 * differs.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import coil.load
import com.teltano.povarenok.R

/** The last viewed recipes as recipe cards (item_recipe): title and image; a tap calls onClick. */
class LastViewedAdapter(private val onClick: (CacheEntity) -> Unit) :
    ListAdapter<CacheEntity, RecipeListAdapter.Holder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecipeListAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_recipe, parent, false))

    override fun onBindViewHolder(holder: RecipeListAdapter.Holder, position: Int) {
        val item = getItem(position)
        // A recipe with no cached title shows its id, so the row is never blank.
        holder.title.text = item.title ?: item.id
        // Visibility is set on every bind because holders are recycled and a card could still show
        // views from another row.
        holder.description.visibility = View.GONE
        holder.meta.visibility = View.GONE
        // details is the image source. A null value hides the image view, which keeps a recycled
        // card from showing the previous recipe's picture.
        holder.image.visibility = if (item.details == null) View.GONE else View.VISIBLE
        if (item.details != null) holder.image.load(item.details)
        // The listener captures this row's item, so a tap passes the entity bound here.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<CacheEntity>() {
            override fun areItemsTheSame(oldItem: CacheEntity, newItem: CacheEntity) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: CacheEntity, newItem: CacheEntity) = oldItem == newItem
        }
    }
}
