package unnamed

import kotlinx.coroutines.delay

/**
 * Delayed fallback.
 *
 * Checks if adapter is still empty after 10s.
 */
class DelayedAdapterUpdate(private val fragment: HomeFragment) {
    /**
     * Waits 10 s first, so the fallback only runs if loading is still slow after that.
     */
    suspend operator fun invoke() {
        delay(10_000)
        val loadState = fragment.lastLoadState ?: return
        if (fragment.binding == null) return
        // Skip when refresh finished during the wait, or when the view is gone.
        if (loadState.refresh !is LoadingState) return
        if (fragment.adapter.itemCount() == 0) {
            fragment.isSlowLoading = true
            fragment.renderLoadState(loadState)
        }
    }
}
