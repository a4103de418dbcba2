package unnamed

suspend fun RangeCheckContinuation(holder: RangeHolder, owner: Owner): IndexResult {
    val oldList = holder.oldList
    val newList = holder.newList
    val callback = owner.itemCallback
    val oldCount = oldList.count
    val newCount = newList.count
    // The indexer maps each old position to a new one, and lookup gives -1 when there is no match.
    val indexer = ElementUtils.createIndexer(IndexerArgs(oldList, newList, callback, oldCount, newCount))
    val count = oldList.count
    // True when at least one old position still maps to a new one
    val hasMatch = (0 until count).any{ indexer.lookup(it) != -1 }
    // An empty old list gives an empty range, so hasMatch is false.
    return IndexResult(indexer, hasMatch)
}
