package unnamed

/**
 * Replaces the holder's receiver, replays the calls the previous one still had pending,
 * then collects the new data.
 */
class PagingDataCollector(
    private val holder: PagingDataHolder,
    private val pagingData: ComponentHolder
) {
    suspend operator fun invoke() {
        val prevReceiver  = holder.receiver
        val nextReceiver  = pagingData.registry
        // Swapped before replay, so a pending retry or refresh reaches the new receiver, retry
        // first.
        holder.receiver = nextReceiver
        when (prevReceiver) {
            is LoadStateChange -> {
                if (prevReceiver.retryPending) nextReceiver.retry()
                if (prevReceiver.refreshPending) nextReceiver.refresh()
            }
        }
        // Suspends while the store is being collected.
        pagingData.store.collect(DecorCollector(4, holder, pagingData))
    }
}
