package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * A collapsible section of the sections sheet: its header arrow turns and its [container] is
 * filled on first opening with one row per item (and, below an opened item, its children from
 * [childrenOf], down to [grandChildrenOf]). A tap on a leaf row calls [onPick] with the item.
 */
class RubricSection @JvmOverloads constructor(
    private val container: LinearLayout,
    private val arrow: ImageView,
    private val items: List<*>,
    private val rows: BottomSheetHelper,
    private val childrenOf: (Any?) -> List<*>?,
    private val grandChildrenOf: ((Any?) -> List<*>?)?,
    @Suppress("unused") private val flags: Int,
    private val onPick: (Any?) -> Unit,
) {
    constructor(container: LinearLayout, arrow: ImageView, items: List<*>, rows: BottomSheetHelper,
                childrenOf: (Any?) -> List<*>?, onPick: (Any?) -> Unit, flags: Int) :
        this(container, arrow, items, rows, childrenOf, null, flags, onPick)

    val isOpen: Boolean get() = container.visibility == View.VISIBLE

    fun toggle() {
        if (container.childCount == 0) addRows(container, items, 0, childrenOf)
        val open = !isOpen
        container.visibility = if (open) View.VISIBLE else View.GONE
        arrow.rotation = if (open) 90f else 0f
    }

    fun collapse() {
        container.visibility = View.GONE
        arrow.rotation = 0f
    }

    private fun addRows(into: LinearLayout, list: List<*>, depth: Int, children: ((Any?) -> List<*>?)?) {
        for (item in list) {
            val row = rows.createMenuItem((item as? NamedLink)?.name ?: item.toString(), depth)
            into.addView(row)
            val sub = children?.invoke(item)
            if (sub.isNullOrEmpty()) {
                row.setOnClickListener { onPick(item) }
                continue
            }
            val box = LinearLayout(into.context).apply { orientation = LinearLayout.VERTICAL; visibility = View.GONE }
            into.addView(box)
            val next = if (children === childrenOf) grandChildrenOf else null
            row.setOnClickListener {
                if (box.childCount == 0) addRows(box, sub, depth + 1, next)
                box.visibility = if (box.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }
}
