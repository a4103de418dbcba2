package unnamed

@Suppress("unused", "UseExpressionBody", "ControlFlowWithEmptyBody")
private suspend fun HomeFragment.adapterItemsUpdateCoroutine(item: SmileMode) {
  // The same instance skips the refresh; a new one redraws every row.
  if (this.adapter.item !== item) {
    this.adapter.item = item
    this.adapter.notifyItemRangeChanged(0, this.adapter.getItemCount())
  }
}
