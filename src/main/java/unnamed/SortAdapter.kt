package unnamed

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

/** The sort options of the home list's dropdown; it never filters, so every option shows. */
class SortAdapter(context: Context, private val options: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, options) {

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) =
            FilterResults().apply { values = options; count = options.size }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) = notifyDataSetChanged()
    }
}
