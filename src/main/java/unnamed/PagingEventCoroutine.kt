/*
 * Applies one paging event to a holder's page store, load states and access hint. A refresh
 * boundary goes straight to presentRefresh. Other boundary events and load events run processEvent
 * on the page store and then present the result. Error events only record load states. Holder
 * listeners run after boundary and load events.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class PagingEventCoroutine(
    private val event: Item,
    private val holder: PagingDataHolder,
    private val pagingData: ScopedChildFlow,
    completion: Continuation2?
) : SuspendLambda(2, completion) {

    suspend fun invoke(scope: CoroutineScope) {
        val e = this.event
        val h = this.holder
        // A refresh passes its pages and placeholder counts as a whole and skips processEvent on
        // the page store.
        if (e is BoundaryEvent && e.type == LoadType.REFRESH) {
            val data = e.pages
            val before = e.placeholdersBefore
            val after = e.placeholdersAfter
            h.presentRefresh(data, before, after, true, e.sourceStates, e.mediatorStates, this.pagingData.hintReceiver)
        } else if (e is BoundaryEvent) {
            // While an item is being accessed, yields once before the page store changes.
            if (h.accessingItem.value) {
                CoroutineHelpers.yieldOnce()
            }
            presentUpdate()
            h.loadStates.set(e.sourceStates, e.mediatorStates)
            val snapshot = (h.loadStates.stateFlow as StateFlowWrapper).state.value as LoadStateSnapshot?
            val states = snapshot?.source
                ?: throw IllegalStateException("PagingDataPresenter.combinedLoadStatesCollection.stateFlow should not hold null CombinedLoadStates after Insert event.")
            val prependDone = states.prepend.endReached
            val appendDone = states.append.endReached
            // False when the insert's own direction has already reached its end, for example a
            // PREPEND arriving once prepend.endReached is true; then no hint stays pending.
            val canRequestMore = !(e.type == LoadType.PREPEND && prependDone || e.type == LoadType.APPEND && appendDone)
            val allPagesEmpty = e.pages.all { it.data.isEmpty() }
            // Re-send the last access hint unless this insert already covers it.
            if (!canRequestMore) {
                h.hintPending = false
            } else if (h.hintPending || allPagesEmpty) {
                val index = h.lastAccessedIndex
                val store = h.pageStore
                // Example: with 10 placeholders before and 20 loaded items, index 25 falls in
                // 10..30 and clears the flag, while index 35 sends a new hint.
                if (!allPagesEmpty && index >= store.placeholdersBefore && index <= store.placeholdersBefore + store.dataCount) {
                    h.hintPending = false
                } else {
                    h.hintReceiver?.accessHint(store.hintForIndex(index))
                }
            }
        } else if (e is LoadEvent) {
            if (h.accessingItem.value) {
                CoroutineHelpers.yieldOnce()
            }
            presentUpdate()
        } else if (e is ErrorEvent) {
            val states = h.loadStates
            states.set(e.source, e.mediator)
        }
        // ErrorEvent leaves the listeners uncalled.
        if (e is BoundaryEvent || e is LoadEvent) {
            for (listener in h.listeners) {
                listener()
            }
        }
    }

    /**
     * Updates the store first and then presents the update that came out of it.
     */
    private suspend fun presentUpdate() {
        val update = this.holder.pageStore.processEvent(this.event)
        this.holder.presentEvent(update)
    }
}
