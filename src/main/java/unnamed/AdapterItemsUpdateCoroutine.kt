/*
 * Feeds each emitted smile mode, or SmileMode.DEFAULT for null, into the home fragment's adapter,
 * and redraws all rows only when the item changes.
 */
package unnamed

@Suppress("unused", "UseExpressionBody", "ControlFlowWithEmptyBody")
private suspend fun HomeFragment.adapterItemsUpdateCoroutine(item: SmileMode) {
  // Compares by reference, so re-emitting the same instance causes no redraw.
  if (this.adapter.item !== item) {
    this.adapter.item = item
    this.adapter.notifyItemRangeChanged(0, this.adapter.getItemCount())
  }
}

/** Collects the smile modes of the settings (DisplayPreferencesContinuation) into the fragment's list. */
class AdapterItemsUpdateCoroutine(
    private val fragment: HomeFragment,
    completion: kotlin.coroutines.Continuation<*>?,
) : kotlinx.coroutines.flow.FlowCollector<SmileMode?> {
    override suspend fun emit(value: SmileMode?) = fragment.adapterItemsUpdateCoroutine(value ?: SmileMode.DEFAULT)
}
